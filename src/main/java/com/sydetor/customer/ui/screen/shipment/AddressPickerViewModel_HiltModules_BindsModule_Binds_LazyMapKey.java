/*
 * String form of the AddressPickerViewModel map key; it must match the class's fully qualified
 * name.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class AddressPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel";
}
