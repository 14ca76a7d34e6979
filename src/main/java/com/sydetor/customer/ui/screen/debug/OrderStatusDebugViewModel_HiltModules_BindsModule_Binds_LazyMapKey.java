/*
 * Keys the view model by its class name string; the static field keeps that type referenced.
 */
package com.sydetor.customer.ui.screen.debug;

public final class OrderStatusDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.debug.OrderStatusDebugViewModel";

    static OrderStatusDebugViewModel keepFieldType;
}
