/*
 * String key for the KeyModule entry; it must equal ExceptionViewModel's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class ExceptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.ExceptionViewModel";

  static ExceptionViewModel keepFieldType;
}
