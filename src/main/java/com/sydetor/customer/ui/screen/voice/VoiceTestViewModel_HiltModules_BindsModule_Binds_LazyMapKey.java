package com.sydetor.customer.ui.screen.voice;

public final class VoiceTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the ViewModel type referenced for the lazy class key.
  static VoiceTestViewModel keepFieldType;

  /**
   * Class name used as the map key, so the class need not be loaded.
   */
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.voice.VoiceTestViewModel";
}
