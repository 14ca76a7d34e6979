/*
 * Holds HandoverViewModel's fully qualified class name as a string key, alongside a field typed to
 * that class.
 */
package com.sydetor.customer.ui.screen.tracking;

public final class HandoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HandoverViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.tracking.HandoverViewModel";
}
