/*
 * Logout callback that captures both ProfileViewModel and a p0_2 state, so one call can act on the
 * view model and the dialog state together. Selector 0 uses
 * ProfileScreenKt.LogoutDialogLambda.logoutAndDismiss, and any other value uses
 * ProfileScreenKt2.logoutAndHideDialog.
 */
package com.sydetor.customer.ui.screen.profile;

import Y.p0_2;

public final class ProfileViewModelSupplier implements O5.a_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final ProfileViewModel viewModel;
    public final p0_2 state;

    public ProfileViewModelSupplier(ProfileViewModel viewModel, p0_2 state, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ProfileScreenKt.LogoutDialogLambda.logoutAndDismiss(viewModel, state);
            default:
                return ProfileScreenKt2.logoutAndHideDialog(viewModel, state);
        }
    }
}
