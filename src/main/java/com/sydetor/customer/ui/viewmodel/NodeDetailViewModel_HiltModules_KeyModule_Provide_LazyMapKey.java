/*
 * Holds the string key for the KeyModule set entry, paired with a field of the ViewModel type that
 * ties it to the class.
 */
package com.sydetor.customer.ui.viewmodel;

public final class NodeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NodeDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.NodeDetailViewModel";
}
