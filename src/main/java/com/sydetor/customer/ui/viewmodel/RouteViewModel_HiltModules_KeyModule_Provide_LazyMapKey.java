/*
 * Holds the class-name key for the KeyModule entry, and keepFieldType keeps RouteViewModel
 * referenced.
 */
package com.sydetor.customer.ui.viewmodel;

public final class RouteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.RouteViewModel";
}
