/*
 * Composable body that, unless Compose allows skipping, picks an icon and one of two fixed escaped
 * description strings by calling ForgotPasswordScreenKt.isNewPasswordVisible on the held
 * MutableState, then passes both to U2_2.a.
 */
package com.sydetor.customer.ui.screen.auth;

import R.S1_2;
import R.T1_2;

import V.U2_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x0.d_2;

public final class PhonePasswordToggle implements Function2 {
    public final MutableState<Boolean> $passwordVisible;

    public PhonePasswordToggle(MutableState<Boolean> passwordVisible) {
        this.$passwordVisible = passwordVisible;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        Composer composer = (Composer) rawComposer;
        // When the low two bits of changed equal 2 and the composer allows skipping,
        // skipToGroupEnd keeps the earlier output instead of rerunning the body.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState<Boolean> passwordVisible = this.$passwordVisible;
            d_2 icon;
            // A visible state selects T1_2's icon and a hidden state selects S1_2's, the same
            // pairing as CodePasswordToggle.
            if (ForgotPasswordScreenKt.isNewPasswordVisible(passwordVisible)) {
                icon = T1_2.a();
            } else {
                icon = S1_2.a();
            }
            // The check runs a second time for the description, so the icon and the text follow
            // the same state; the last two arguments match CodePasswordToggle's 0 and 12.
            U2_2.a(icon, ForgotPasswordScreenKt.isNewPasswordVisible(passwordVisible) ? "\u9690\u85cf\u5bc6\u7801" : "\u663e\u793a\u5bc6\u7801", null, 0L, composer, 0, 12);
        }
        return Unit.INSTANCE;
    }
}
