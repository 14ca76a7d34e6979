/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean> whose get() and static provide() both
 * return true. create() returns the shared instance in InstanceHolder, which the JVM initialises
 * on first access to that nested class.
 */
package com.sydetor.customer.ui.screen.shipment;

import dagger.internal.Factory;

public final class AddressSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static AddressSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return AddressSearchViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressSearchViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final AddressSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressSearchViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
