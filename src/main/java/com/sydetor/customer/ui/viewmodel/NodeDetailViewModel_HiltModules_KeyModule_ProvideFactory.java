/*
 * Exposes KeyModule's value through Dagger's Factory interface. create() hands out one shared
 * instance, and get() boxes the result of the static provide(), which is always true.
 */
package com.sydetor.customer.ui.viewmodel;

import dagger.internal.Factory;

public final class NodeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NodeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NodeDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Uses the holder idiom: the JVM builds INSTANCE the first time this class is accessed, with no
   * explicit locking.
   */
  public static final class InstanceHolder {
    static final NodeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NodeDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
