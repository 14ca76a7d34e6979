/*
 * String key for the KeyModule entry; it must match MainViewModel's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.MainViewModel";

  static MainViewModel keepFieldType;
}
