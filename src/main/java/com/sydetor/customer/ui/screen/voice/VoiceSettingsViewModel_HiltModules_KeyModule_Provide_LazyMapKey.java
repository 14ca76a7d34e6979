package com.sydetor.customer.ui.screen.voice;

public final class VoiceSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the ViewModel type referenced for the lazy class key.
  static VoiceSettingsViewModel keepFieldType;

  /**
   * Names the same class as the binds key, so the key set and the map agree.
   */
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel";
}
