/*
 * Keeps the view model's fully qualified name as a string key for the KeyModule provide binding,
 * next to a static field of the view model type.
 */
package com.sydetor.customer.ui.component;

public final class LocationServiceGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static LocationServiceGuideViewModel keepFieldType;
    public static String lazyClassKeyName = "com.sydetor.customer.ui.component.LocationServiceGuideViewModel";
}
