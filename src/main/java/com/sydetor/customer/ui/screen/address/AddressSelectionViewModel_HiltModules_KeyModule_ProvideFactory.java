/*
 * Dagger factory for the key module's Boolean. get and provide both delegate to KeyModule.provide,
 * and create returns one shared instance from a nested holder class that the JVM initialises on
 * first access.
 */
package com.sydetor.customer.ui.screen.address;

public final class AddressSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddressSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressSelectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final AddressSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressSelectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
