/*
 * Makes OrderStatusTTSExtension available to Hilt's ViewModel factory. A key contribution and a
 * map binding are split across two components.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = OrderStatusTTSExtension.class
)
public final class OrderStatusTTSExtension_HiltModules {
  private OrderStatusTTSExtension_HiltModules() {
  }

  /**
   * Lives in ActivityRetainedComponent and contributes true to the key set, so
   * OrderStatusTTSExtension is listed among the injectable ViewModels.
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
   * Maps an injected OrderStatusTTSExtension into the ViewModel map inside ViewModelComponent
   * under its class key.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(OrderStatusTTSExtension vm);
  }
}
