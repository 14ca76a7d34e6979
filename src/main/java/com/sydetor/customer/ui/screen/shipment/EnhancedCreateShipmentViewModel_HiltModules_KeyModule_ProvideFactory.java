/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>, so get() and the static provide() both
 * return true. create() always returns the INSTANCE field of InstanceHolder, which the JVM builds
 * lazily on first access to that nested holder class.
 */
package com.sydetor.customer.ui.screen.shipment;

import dagger.internal.Factory;

public final class EnhancedCreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static EnhancedCreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return EnhancedCreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnhancedCreateShipmentViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final EnhancedCreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnhancedCreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
