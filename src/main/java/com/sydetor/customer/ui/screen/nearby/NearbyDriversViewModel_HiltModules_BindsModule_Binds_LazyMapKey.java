/*
 * Stores NearbyDriversViewModel's fully qualified class name as a string, which has to match if
 * the class is moved or renamed.
 */
package com.sydetor.customer.ui.screen.nearby;

public final class NearbyDriversViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NearbyDriversViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.nearby.NearbyDriversViewModel";
}
