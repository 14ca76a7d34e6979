/*
 * String key for the KeyModule entry; it must equal NegotiationViewModel's fully qualified name.
 */
package com.sydetor.customer.ui.viewmodel;

public final class NegotiationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.NegotiationViewModel";

  static NegotiationViewModel keepFieldType;
}
