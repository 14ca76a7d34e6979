/*
 * Dagger factory for the KeyModule boolean: get and provide both delegate to
 * AddressViewModel_HiltModules.KeyModule.provide, and create returns one shared instance from a
 * nested holder class that is built when first accessed.
 */
package com.sydetor.customer.ui.address;

public final class AddressViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final AddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
