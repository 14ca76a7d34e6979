/*
 * Registers OrderListViewModel with Hilt. BindsModule, installed in the ViewModelComponent, binds
 * it as a ViewModel into the view model map, and KeyModule, installed in the
 * ActivityRetainedComponent, adds its key to the key set.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = OrderListViewModel.class)
public final class OrderListViewModel_HiltModules {
  private OrderListViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This abstract method has no body; Hilt derives the binding from its parameter type.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(OrderListViewModel viewModel);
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
