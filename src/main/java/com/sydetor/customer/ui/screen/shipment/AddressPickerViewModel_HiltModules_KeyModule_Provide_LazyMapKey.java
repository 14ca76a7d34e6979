/*
 * Same name as the BindsModule key, used for the KeyModule key-set entry; keep the two in step.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class AddressPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddressPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel";
}
