/*
 * Keys HomeViewModel by its class name string; the static field keeps the type referenced.
 */
package com.sydetor.customer.ui.screen.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.home.HomeViewModel";

    static HomeViewModel keepFieldType;
}
