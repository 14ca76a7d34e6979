/*
 * Turns a switch's Boolean into a call on the bound SettingsViewModel. Selectors 0 and 1 go to the
 * SettingsSwitchActions primary and secondary setters, 2 goes to
 * PreferencesSettingsContent.onPreferenceToggle, and any other value goes to
 * PrivacySettingsContent.onPrivacyToggle.
 */
package com.sydetor.customer.ui.screen.settings;

import kotlin.jvm.functions.Function1;

public final class SettingsToggleCallback implements Function1 {
    public final int selector;
    public final SettingsViewModel viewModel;

    public SettingsToggleCallback(SettingsViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        // The Boolean is unboxed before the switch, so a null argument throws NullPointerException
        // for every selector.
        boolean checked = (Boolean) p1;
        switch (selector) {
            case 0:
                return SettingsSwitchActions.setPrimaryToggle(this.viewModel, checked);
            case 1:
                return SettingsSwitchActions.setSecondaryToggle(this.viewModel, checked);
            case 2:
                return PreferencesSettingsContent.onPreferenceToggle(this.viewModel, checked);
            default:
                return PrivacySettingsContent.onPrivacyToggle(this.viewModel, checked);
        }
    }
}
