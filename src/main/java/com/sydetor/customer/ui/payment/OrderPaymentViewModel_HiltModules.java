/*
 * Registers OrderPaymentViewModel for lookup by class. BindsModule binds the view model into the
 * ViewModel map in the view model component. KeyModule adds its key to the key set in the
 * activity-retained component, with provide returning true as the set's entry.
 */
package com.sydetor.customer.ui.payment;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = OrderPaymentViewModel.class
)
public final class OrderPaymentViewModel_HiltModules {
  private OrderPaymentViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(OrderPaymentViewModel vm);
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
}
