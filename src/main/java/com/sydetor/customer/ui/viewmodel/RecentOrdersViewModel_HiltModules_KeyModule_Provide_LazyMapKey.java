/*
 * Holds the class-name key for the KeyModule entry, and keepFieldType keeps a
 * RecentOrdersViewModel reference next to it.
 */
package com.sydetor.customer.ui.viewmodel;

public final class RecentOrdersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RecentOrdersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.viewmodel.RecentOrdersViewModel";
}
