/*
 * Holds the fully qualified AddressViewModel class name as a string key, plus a typed field that
 * keeps a reference to that class.
 */
package com.sydetor.customer.ui.address;

public final class AddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.address.AddressViewModel";
}
