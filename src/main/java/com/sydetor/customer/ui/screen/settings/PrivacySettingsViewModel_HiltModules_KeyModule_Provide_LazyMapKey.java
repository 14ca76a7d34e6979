/*
 * Keeps the view model's fully qualified class name as a string beside a static field typed as
 * that view model.
 */
package com.sydetor.customer.ui.screen.settings;

public final class PrivacySettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static PrivacySettingsViewModel keepFieldType;
    public static String lazyClassKeyName = "com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel";
}
