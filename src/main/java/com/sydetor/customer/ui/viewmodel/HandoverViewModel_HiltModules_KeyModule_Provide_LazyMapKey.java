/*
 * String key for the KeyModule entry; it must equal HandoverViewModel's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class HandoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.HandoverViewModel";

  static HandoverViewModel keepFieldType;
}
