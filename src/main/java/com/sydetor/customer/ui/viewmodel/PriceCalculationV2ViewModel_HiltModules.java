/*
 * Connects PriceCalculationV2ViewModel to Hilt's ViewModel creation. One nested module adds its
 * key to a set, and the other binds the instance into a map.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PriceCalculationV2ViewModel.class
)
public final class PriceCalculationV2ViewModel_HiltModules {
  private PriceCalculationV2ViewModel_HiltModules() {
  }

  /**
   * Installed in ActivityRetainedComponent, this module contributes true to the key set so that
   * PriceCalculationV2ViewModel counts as injectable.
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
   * Binds the injected PriceCalculationV2ViewModel into the ViewModel map held by
   * ViewModelComponent, keyed by its class.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(PriceCalculationV2ViewModel vm);
  }
}
