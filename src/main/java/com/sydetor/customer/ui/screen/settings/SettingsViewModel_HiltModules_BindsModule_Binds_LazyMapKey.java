/*
 * String form of the SettingsViewModel map key; it must match the class's fully qualified name.
 */
package com.sydetor.customer.ui.screen.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.settings.SettingsViewModel";
}
