/*
 * Dagger factory for HandoverViewModel's key-set entry: get and the static provide both delegate
 * to KeyModule.provide, so every call yields true.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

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

  /**
   * INSTANCE is built when create first reaches this holder, once and thread-safely, by JVM class
   * initialization.
   */
  public static final class InstanceHolder {
    static final HandoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HandoverViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
