/*
 * Same class-name key as the binds variant, here for KeyModule's provide method.
 */
package com.sydetor.customer.ui.map;

public final class MapPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MapPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.map.MapPickerViewModel";
}
