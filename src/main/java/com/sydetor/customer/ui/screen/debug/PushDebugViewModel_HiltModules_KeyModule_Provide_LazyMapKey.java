/*
 * Keys this view model by its class name string; the static field keeps the type referenced.
 */
package com.sydetor.customer.ui.screen.debug;

public final class PushDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.debug.PushDebugViewModel";

    static PushDebugViewModel keepFieldType;
}
