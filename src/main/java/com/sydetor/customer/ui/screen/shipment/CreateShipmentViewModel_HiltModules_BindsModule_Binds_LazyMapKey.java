/*
 * String form of the CreateShipmentViewModel map key; it must match the class's fully qualified
 * name.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class CreateShipmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateShipmentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel";
}
