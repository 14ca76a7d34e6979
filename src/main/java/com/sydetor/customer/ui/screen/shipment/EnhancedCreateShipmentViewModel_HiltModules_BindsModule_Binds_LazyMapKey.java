/*
 * String form of the EnhancedCreateShipmentViewModel map key; it must match the class's fully
 * qualified name exactly.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class EnhancedCreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EnhancedCreateShipmentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel";
}
