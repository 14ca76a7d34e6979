/*
 * Supplies the Boolean produced by the view model's key module through a Dagger factory. get()
 * boxes the static provide() result, and create() returns one shared instance held in a lazily
 * loaded nested holder class.
 */
package com.sydetor.customer.ui.viewmodel;

public final class UnreadMessageViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnreadMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnreadMessageViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final UnreadMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnreadMessageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
