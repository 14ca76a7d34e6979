/*
 * Routes a typed-in password string to one of three ChangePasswordFormContent handlers for the
 * held view model. The selector fixed at construction decides which field the text belongs to.
 */
package com.sydetor.customer.ui.screen.profile;

public final class ChangePasswordStringAction implements O5.l_2 {
    // Chooses which lambda body invoke runs.
    public final int selector;
    public final ChangePasswordViewModel viewModel;

    public ChangePasswordStringAction(ChangePasswordViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 goes to the confirm field and 1 to the new field. Selector 2, or any other
        // value such as 9, falls to the current-password handler. A non-String argument throws
        // ClassCastException at the cast.
        switch (selector) {
            case 0:
                String confirmPassword = (String) obj;
                return ChangePasswordFormContent.onConfirmPasswordChanged(viewModel, confirmPassword);
            case 1:
                String newPassword = (String) obj;
                return ChangePasswordFormContent.onNewPasswordChanged(viewModel, newPassword);
            default:
                String currentPassword = (String) obj;
                return ChangePasswordFormContent.onCurrentPasswordChanged(viewModel, currentPassword);
        }
    }
}
