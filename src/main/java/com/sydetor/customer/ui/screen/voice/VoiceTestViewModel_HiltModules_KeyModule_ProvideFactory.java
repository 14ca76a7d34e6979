/*
 * Exposes the KeyModule value for VoiceTestViewModel as a Dagger Factory. get and provide delegate
 * to KeyModule.provide, which returns true, and create hands out one shared instance.
 */
package com.sydetor.customer.ui.screen.voice;

import dagger.internal.Factory;

public final class VoiceTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VoiceTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VoiceTestViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * This is created lazily on the first create call, when the JVM initializes InstanceHolder.
     */
    static final VoiceTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceTestViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
