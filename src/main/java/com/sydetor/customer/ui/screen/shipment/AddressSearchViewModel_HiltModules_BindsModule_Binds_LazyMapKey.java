/*
 * String form of the AddressSearchViewModel map key; it must match the class's fully qualified
 * name.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class AddressSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressSearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.AddressSearchViewModel";
}
