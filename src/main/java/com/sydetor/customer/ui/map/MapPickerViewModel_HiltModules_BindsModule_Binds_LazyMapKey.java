/*
 * Holds MapPickerViewModel's fully qualified class name as the string key for BindsModule's
 * binding.
 */
package com.sydetor.customer.ui.map;

public final class MapPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MapPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.map.MapPickerViewModel";
}
