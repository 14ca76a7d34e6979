/*
 * Serves the KeyModule value through Dagger's Factory interface: get and provide both delegate to
 * KeyModule.provide, and create returns one shared instance.
 */
package com.sydetor.customer.ui.screen.voice;

import dagger.internal.Factory;

public final class VoiceSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VoiceSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VoiceSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This uses the holder idiom: INSTANCE is built on the first create call, when the JVM
   * initializes this nested class.
   */
  public static final class InstanceHolder {
    static final VoiceSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
