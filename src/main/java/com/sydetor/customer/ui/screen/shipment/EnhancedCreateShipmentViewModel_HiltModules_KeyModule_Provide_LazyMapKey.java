/*
 * Supplies EnhancedCreateShipmentViewModel's fully qualified class name as a lazy map key string;
 * keepFieldType keeps that type referenced.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class EnhancedCreateShipmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.shipment.EnhancedCreateShipmentViewModel";

    static EnhancedCreateShipmentViewModel keepFieldType;
}
