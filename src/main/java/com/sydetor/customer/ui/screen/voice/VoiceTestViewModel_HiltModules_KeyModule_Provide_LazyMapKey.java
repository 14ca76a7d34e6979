package com.sydetor.customer.ui.screen.voice;

public final class VoiceTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the ViewModel type referenced for the lazy class key.
  static VoiceTestViewModel keepFieldType;

  /**
   * Names the same class as the binds key, so the key set and the map agree.
   */
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.voice.VoiceTestViewModel";
}
