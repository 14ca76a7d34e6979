/*
 * Composable body that, unless skipping is allowed, picks an icon and an English description by
 * calling LoginScreenKt.isPasswordShown on the held MutableState. It passes them to U2_2.a
 * together with a value from AddressUiHelpers.themeBackgroundColor.
 */
package com.sydetor.customer.ui.screen.auth;

import R.S1_2;
import R.T1_2;

import V.U2_2;
import V.o3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.sydetor.customer.ui.address.AddressUiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x0.d_2;

public final class LoginPasswordToggle implements Function2 {
    public final MutableState<Boolean> $passwordVisible;

    public LoginPasswordToggle(MutableState<Boolean> passwordVisible) {
        this.$passwordVisible = passwordVisible;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        Composer composer = (Composer) rawComposer;
        // This is the same skip test as in the other toggles: changed bits equal to 2, together
        // with a skipping composer, reuse the previous output.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableState<Boolean> passwordVisible = this.$passwordVisible;
            d_2 icon;
            // A shown state picks S1_2's icon and a hidden state picks T1_2's, the reverse of the
            // two ForgotPasswordScreenKt toggles.
            if (LoginScreenKt.isPasswordShown(passwordVisible)) {
                icon = S1_2.a();
            } else {
                icon = T1_2.a();
            }
            // Unlike those toggles, the fourth argument is computed from o3.a and the composer
            // instead of 0L, and the last argument is 4 instead of 12.
            U2_2.a(icon, LoginScreenKt.isPasswordShown(passwordVisible) ? "Hide password" : "Show password", null, AddressUiHelpers.themeBackgroundColor(o3.a, composer), composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
