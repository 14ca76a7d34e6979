/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>: get() and the static provide() both
 * return true. create() hands out the shared instance held by InstanceHolder, which the JVM builds
 * on first access to that nested class.
 */
package com.sydetor.customer.ui.screen.shipment;

import dagger.internal.Factory;

public final class AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressPickerViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
