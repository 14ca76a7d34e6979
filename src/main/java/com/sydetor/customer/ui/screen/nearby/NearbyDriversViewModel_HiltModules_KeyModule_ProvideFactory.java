/*
 * Dagger factory for the KeyModule boolean: get() and the static provide() both return
 * NearbyDriversViewModel_HiltModules.KeyModule.provide(), which is true.
 */
package com.sydetor.customer.ui.screen.nearby;

import dagger.internal.Factory;

public final class NearbyDriversViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance, which is created when InstanceHolder is first loaded, so
   * repeated calls allocate nothing.
   */
  public static NearbyDriversViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NearbyDriversViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final NearbyDriversViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NearbyDriversViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
