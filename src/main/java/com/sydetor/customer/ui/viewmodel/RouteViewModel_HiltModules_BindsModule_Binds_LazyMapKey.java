/*
 * Holds the class-name string used as the BindsModule map key, and keepFieldType references
 * RouteViewModel.
 */
package com.sydetor.customer.ui.viewmodel;

public final class RouteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RouteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.RouteViewModel";
}
