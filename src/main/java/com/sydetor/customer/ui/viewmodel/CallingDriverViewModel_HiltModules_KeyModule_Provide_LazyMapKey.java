/*
 * String key for the KeyModule entry; it has to stay equal to CallingDriverViewModel's fully
 * qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class CallingDriverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.CallingDriverViewModel";

  static CallingDriverViewModel keepFieldType;
}
