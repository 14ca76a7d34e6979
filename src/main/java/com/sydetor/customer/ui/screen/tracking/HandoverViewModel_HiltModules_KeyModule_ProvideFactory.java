/*
 * Supplies KeyModule's constant true as a Dagger factory: get and the static provide both delegate
 * to KeyModule.provide, and create hands back one shared instance.
 */
package com.sydetor.customer.ui.screen.tracking;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "cast",
   "deprecation"
})
public final class HandoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HandoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HandoverViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized on first access to INSTANCE, so the single factory is built
  // lazily without explicit locking.
  public static final class InstanceHolder {
    static final HandoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HandoverViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
