/*
 * Holds the same class-name string for the key module's lazy map key, next to a static field typed
 * as the view model class.
 */
package com.sydetor.customer.ui.screen.address;

public final class AddressSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.address.AddressSelectionViewModel";

  static AddressSelectionViewModel keepFieldType;
}
