/*
 * Composes the confirm-password visibility control. On each pass that is not skipped, it builds or
 * reuses a click handler bound to the view model. It passes that handler to T2_2.a, together with
 * content that wraps the shared visibility state in a PasswordVisibilityToggle. The static
 * onToggleClick calls toggleConfirmPasswordVisibility on the given model and returns Unit.
 */
package com.sydetor.customer.ui.screen.profile;

import V.T2_2;

import Y.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChangePasswordContent implements Function2 {
    public final ChangePasswordViewModel viewModel;
    public final p0_2 visibilityState;

    public ChangePasswordContent(ChangePasswordViewModel viewModel, p0_2 visibilityState) {
        this.viewModel = viewModel;
        this.visibilityState = visibilityState;
    }

    public static Unit onToggleClick(ChangePasswordViewModel model) {
        return invoke$lambda$1$lambda$0(model);
    }

    private static final Unit invoke$lambda$1$lambda$0(ChangePasswordViewModel model) {
        model.toggleConfirmPasswordVisibility();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 carries the change flags and only its low two bits decide skipping: 2 or 6 give 2 and
        // may skip, while 0, 1 or 3 always compose.
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            composer.L(808876740);
            ChangePasswordViewModel model = this.viewModel;
            boolean changed = composer.k(model);
            Object remembered = composer.f();
            // Reuse the remembered click handler unless the view model changed.
            if (changed || remembered == Y.k_2.a_2.a()) {
                // A fresh ChangePasswordSupplier with selector 3 over the current model replaces
                // the old handler and is stored with composer.D for later passes.
                remembered = new ChangePasswordSupplier(model, 3);
                composer.D(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.C();
            // The content is keyed by -2036576433 and reads the same visibilityState, so the icon
            // follows the view model's confirm-password flag.
            T2_2.a(onClick, null, false, null, g0.b_2.c(-2036576433, new PasswordVisibilityToggle(this.visibilityState), composer), composer, 0x30000, 30);
        }
        return Unit.INSTANCE;
    }
}
