/*
 * Registers OrderStatusDebugViewModel with Hilt's view model map in two halves. KeyModule marks
 * the class as a view model key in the activity-retained component. BindsModule binds an injected
 * instance into the ViewModel map of the view model component.
 */
package com.sydetor.customer.ui.screen.debug;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = OrderStatusDebugViewModel.class
)
public final class OrderStatusDebugViewModel_HiltModules {
  private OrderStatusDebugViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(OrderStatusDebugViewModel vm);
  }
}
