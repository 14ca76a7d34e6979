/*
 * Defines the abstract Hilt component hierarchy: one scoped class per component level, each
 * listing the injector and entry-point interfaces that level must satisfy, plus builder modules
 * that expose each level's Builder under Hilt's own builder type. Control flows downward:
 * SingletonC hands out service and activity-retained builders, ActivityRetainedC hands out
 * activity builders, ActivityC hands out fragment and view builders, and FragmentC hands out
 * view-with-fragment builders. The concrete Dagger component extends these classes. If an injector
 * interface is missing from its component, the cast in that class's inject method fails at run
 * time, as in Hilt_MainActivity.inject.
 */
package com.sydetor.customer;

import com.sydetor.customer.debug.DebugActivity_GeneratedInjector;
import com.sydetor.customer.push.JPushEntryPoint;
import com.sydetor.customer.service.MqttKeepAliveService_GeneratedInjector;
import com.sydetor.customer.service.WebSocketForegroundService_GeneratedInjector;
import com.sydetor.customer.ui.address.AddressEditActivity_GeneratedInjector;
import com.sydetor.customer.ui.address.AddressListActivity_GeneratedInjector;
import com.sydetor.customer.ui.address.MapPickerActivity_GeneratedInjector;
import com.sydetor.customer.ui.screen.address.AddressSelectionActivity_GeneratedInjector;
import com.sydetor.customer.ui.nearby.NearbyDriversMapActivity_GeneratedInjector;
import com.sydetor.customer.ui.screen.order.PaymentNotificationServiceEntryPoint;
import com.sydetor.customer.ui.screen.shipment.AddressPickerActivity_GeneratedInjector;
import com.sydetor.customer.ui.screen.tracking.RouteViewActivity_GeneratedInjector;
import com.sydetor.customer.ui.screen.tracking.TrajectoryViewActivity_GeneratedInjector;
import com.sydetor.customer.update.AppUpdateTriggerReceiver_GeneratedInjector;
import com.sydetor.customer.wxapi.WXEntryActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class CustomerApplication_HiltComponents {
  /**
   * The class only groups nested types, so the private constructor keeps it from being
   * instantiated elsewhere.
   */
  private CustomerApplication_HiltComponents() {
  }

  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @ServiceScoped
  public abstract static class ServiceC implements MqttKeepAliveService_GeneratedInjector,
      WebSocketForegroundService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Lists the injectors of the activities placed in the activity component. The view-model entry
   * points let Hilt_MainActivity.getDefaultViewModelProviderFactory build Hilt's factory, and the
   * fragment and view builder entry points create child components.
   */
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DebugActivity_GeneratedInjector,
      AddressEditActivity_GeneratedInjector,
      AddressListActivity_GeneratedInjector,
      MapPickerActivity_GeneratedInjector,
      com.sydetor.customer.ui.map.MapPickerActivity_GeneratedInjector,
      AddressSelectionActivity_GeneratedInjector,
      NearbyDriversMapActivity_GeneratedInjector,
      AddressPickerActivity_GeneratedInjector,
      TrajectoryViewActivity_GeneratedInjector,
      RouteViewActivity_GeneratedInjector,
      WXEntryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built per view model by Hilt's factory; its ViewModelFactoriesEntryPoint exposes the
   * view-model providers to HiltViewModelFactory.
   */
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Lists no injector interfaces, so no view is field-injected through this component as it
   * stands; it is reached through ActivityC's view builder entry point.
   */
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Lists no fragment injectors; it provides the fragment-level view-model factory entry point and
   * builds ViewWithFragmentC for views inside fragments.
   */
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root component, created once by Hilt_CustomerApplication's component manager. Besides the
   * application's injector it carries entry points such as JPushEntryPoint and
   * PaymentNotificationServiceEntryPoint, the update receiver's injector, and the builder entry
   * points that start the service and activity-retained branches.
   */
  @Singleton
  public abstract static class SingletonC implements CustomerApplication_GeneratedInjector,
      JPushEntryPoint,
      PaymentNotificationServiceEntryPoint,
      AppUpdateTriggerReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
