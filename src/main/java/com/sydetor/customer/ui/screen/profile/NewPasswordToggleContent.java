/*
 * Renders the toggle button for the new-password field. invoke keeps a ChangePasswordSupplier with
 * selector 2 in the composer, so a click reaches toggleNewPassword, which calls
 * toggleNewPasswordVisibility on the view model. The button's inner content is a
 * NewPasswordLabelContent over the same state.
 */
package com.sydetor.customer.ui.screen.profile;

import V.T2_2;

import Y.p0_2;

public final class NewPasswordToggleContent implements O5.p_2 {
    public final ChangePasswordViewModel viewModel;
    public final p0_2 state;

    public NewPasswordToggleContent(ChangePasswordViewModel viewModel, p0_2 state) {
        this.viewModel = viewModel;
        this.state = state;
    }

    /**
     * Static entry called by ChangePasswordSupplier selector 2. It returns D5.E_2.a after the
     * toggle.
     */
    public static D5.E_2 toggleNewPassword(ChangePasswordViewModel model) {
        return invokeLambda(model);
    }

    private static final D5.E_2 invokeLambda(ChangePasswordViewModel changePasswordViewModel) {
        changePasswordViewModel.toggleNewPasswordVisibility();
        return D5.E_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            composer.L(808839072);
            ChangePasswordViewModel changePasswordViewModel = viewModel;
            // The result of composer.k for the view model is one of the two conditions below that
            // force a new supplier to be built and stored.
            boolean changed = composer.k(changePasswordViewModel);
            Object remembered = composer.f();
            // Recreate the remembered click action only when the view model changed or nothing is stored yet
            if (changed || remembered == Y.k_2.a_2.a()) {
                remembered = new ChangePasswordSupplier(changePasswordViewModel, 2);
                composer.D(remembered);
            }
            O5.a_2 onToggle = (O5.a_2) remembered;
            composer.C();
            // g0.b_2.c wraps a new NewPasswordLabelContent under the key 310660430. The label
            // object is rebuilt on every render, while the click supplier is reused until the
            // check above replaces it.
            T2_2.a(onToggle, null, false, null, g0.b_2.c(310660430, new NewPasswordLabelContent(state), composer), composer, 196608, 30);
        }
        return D5.E_2.a;
    }
}
