/*
 * Holds the view model's fully qualified class name as a string key, next to a static field typed
 * as that view model.
 */
package com.sydetor.customer.ui.component;

public final class LocationServiceGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static LocationServiceGuideViewModel keepFieldType;
    public static String lazyClassKeyName = "com.sydetor.customer.ui.component.LocationServiceGuideViewModel";
}
