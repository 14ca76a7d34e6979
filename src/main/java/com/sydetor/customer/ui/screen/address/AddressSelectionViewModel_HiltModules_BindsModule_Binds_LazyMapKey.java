/*
 * Holds AddressSelectionViewModel's fully qualified class name as a string for the binds module's
 * lazy map key.
 */
package com.sydetor.customer.ui.screen.address;

public final class AddressSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.address.AddressSelectionViewModel";

  static AddressSelectionViewModel keepFieldType;
}
