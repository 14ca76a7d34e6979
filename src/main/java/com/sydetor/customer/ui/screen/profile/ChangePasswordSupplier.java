/*
 * Parameterless action for the change-password screen. Depending on the construction-time
 * selector, it either submits the form or flips the visibility of one of the three password fields
 * on the held view model.
 */
package com.sydetor.customer.ui.screen.profile;

public final class ChangePasswordSupplier implements O5.a_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final ChangePasswordViewModel viewModel;

    public ChangePasswordSupplier(ChangePasswordViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // CurrentPasswordToggleContent builds this with 1 and NewPasswordToggleContent with 2.
        // Selector 0 submits, and 3 or any other value toggles the confirm field.
        switch (selector) {
            case 0:
                return ChangePasswordFormContent.onSubmit(viewModel);
            case 1:
                return CurrentPasswordToggleContent.toggleCurrentPassword(viewModel);
            case 2:
                return NewPasswordToggleContent.toggleNewPassword(viewModel);
            default:
                return ChangePasswordContent.toggleConfirmPasswordVisibility(viewModel);
        }
    }
}
