/*
 * Holds the class-name string that keys the BindsModule map entry, and keepFieldType holds the
 * RecentOrdersViewModel type.
 */
package com.sydetor.customer.ui.viewmodel;

public final class RecentOrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RecentOrdersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel";
}
