/*
 * Holds the string key for the BindsModule map entry, and keepFieldType keeps a reference to the
 * ViewModel type.
 */
package com.sydetor.customer.ui.viewmodel;

public final class NodeDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NodeDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.NodeDetailViewModel";
}
