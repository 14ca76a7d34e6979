/*
 * Links OrderTrackingV2ViewModel into Hilt's ViewModel machinery with a key-set module and a
 * map-binding module.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = OrderTrackingV2ViewModel.class
)
public final class OrderTrackingV2ViewModel_HiltModules {
  private OrderTrackingV2ViewModel_HiltModules() {
  }

  /**
   * In the activity-retained component, returns true into the key set, which declares
   * OrderTrackingV2ViewModel injectable.
   */
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Puts the injected OrderTrackingV2ViewModel into the ViewModelComponent's ViewModel map, keyed
   * by its class.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(OrderTrackingV2ViewModel vm);
  }
}
