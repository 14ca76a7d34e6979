/*
 * Same name as the BindsModule key, used for the KeyModule key-set entry; keep the two in step.
 */
package com.sydetor.customer.ui.screen.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.settings.SettingsViewModel";
}
