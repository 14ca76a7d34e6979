/*
 * Draws the icon inside the confirm-password visibility control. Each time it composes, it picks
 * the image and its description from the UI state read through the shared visibilityState.
 */
package com.sydetor.customer.ui.screen.profile;

import R.S1_2;
import R.T1_2;

import V.U2_2;

import Y.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PasswordVisibilityToggle implements Function2 {
    public final p0_2 visibilityState;

    public PasswordVisibilityToggle(p0_2 visibilityState) {
        this.visibilityState = visibilityState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Y.k_2 composer = (Y.k_2) p1;
        // Nothing changed and the composer may skip this group.
        if ((((Number) p2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            p0_2 state = this.visibilityState;
            x0.d_2 icon;
            // A visible confirm password uses T1_2.a() and a hidden one uses S1_2.a().
            if (ChangePasswordScreenState.uiState(state).isConfirmPasswordVisible()) {
                P.b_2.a.getClass();
                icon = T1_2.a();
            } else {
                P.b_2.a.getClass();
                icon = S1_2.a();
            }
            // The description flips on the same flag, giving the hide-password text when the
            // password is visible and the show-password text when it is hidden.
            U2_2.a(icon, ChangePasswordScreenState.uiState(state).isConfirmPasswordVisible() ? "隐藏密码" : "显示密码", null, 0L, composer, 0, 12);
        }
        return Unit.INSTANCE;
    }
}
