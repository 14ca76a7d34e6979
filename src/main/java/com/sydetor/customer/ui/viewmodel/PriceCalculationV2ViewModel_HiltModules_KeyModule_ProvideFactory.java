/*
 * Presents KeyModule's constant as a Dagger Factory of Boolean. create() returns the one instance
 * from the holder, and each get() boxes the true that the static provide() delegates from
 * KeyModule.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class PriceCalculationV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PriceCalculationV2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PriceCalculationV2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom delays building INSTANCE until first use, and JVM class loading ensures it is
   * created a single time without locks.
   */
  public static final class InstanceHolder {
    static final PriceCalculationV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriceCalculationV2ViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
