/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>; get() and the static provide() both
 * return true. create() always returns the one INSTANCE field of InstanceHolder, which the JVM
 * builds on first access to that nested class.
 */
package com.sydetor.customer.ui.screen.shipment;

import dagger.internal.Factory;

public final class CreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static CreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return CreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateShipmentViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final CreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateShipmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
