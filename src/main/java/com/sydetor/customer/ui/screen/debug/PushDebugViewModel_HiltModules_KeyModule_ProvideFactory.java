/*
 * Dagger factory for the key module's boolean, which is always true through KeyModule.provide.
 */
package com.sydetor.customer.ui.screen.debug;

import dagger.internal.Factory;

public final class PushDebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushDebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushDebugViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single instance is created when InstanceHolder is first loaded, which
   * happens through create().
   */
  public static final class InstanceHolder {
    static final PushDebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushDebugViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
