/*
 * Forwards every navigation destination change to SettingsScreenKt.handleDestinationChange. It
 * passes the controller, the new destination and its arguments, together with the
 * SettingsViewModel given at construction.
 */
package com.sydetor.customer.ui.screen.settings;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class SettingsDestinationListener implements NavController.OnDestinationChangedListener {
    public final SettingsViewModel viewModel;

    public SettingsDestinationListener(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        SettingsScreenKt.handleDestinationChange(this.viewModel, controller, destination, arguments);
    }
}
