/*
 * Keeps the view model's fully qualified class name as a string beside a static field of that view
 * model type.
 */
package com.sydetor.customer.ui.screen.settings;

public final class SettingsAboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static SettingsAboutViewModel keepFieldType;
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel";
}
