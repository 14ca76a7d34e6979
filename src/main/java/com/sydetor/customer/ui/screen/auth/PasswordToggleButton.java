/*
 * Composable trailing button that flips the first password-visibility flag. invoke builds a click
 * handler from the shared state, keeps it in the composer so the same instance is reused, and
 * hands it to T2_2.a. The button content is an AuthIconContent bound to the same state, so the
 * handler and the icon work on one flag. togglePasswordVisible exposes the flip so that other code
 * can negate the flag through PhoneAuthCardContent.
 */
package com.sydetor.customer.ui.screen.auth;

import V.T2_2;

import Y.k_2;
import Y.p0_2;

import com.sydetor.customer.ScreenFactoryDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PasswordToggleButton implements Function2 {
    public final p0_2<Boolean> passwordVisible;

    public PasswordToggleButton(p0_2<Boolean> mutableState) {
        this.passwordVisible = mutableState;
    }

    /**
     * Public entry to the private toggle, which reads the flag and writes back its negation: false
     * becomes true, and true becomes false.
     */
    public static Unit togglePasswordVisible(p0_2 state) {
        return invoke$lambda$1$lambda$0(state);
    }

    private static final Unit invoke$lambda$1$lambda$0(p0_2 state) {
        PhoneAuthCardContent.setFirstToggle(state, !PhoneAuthCardContent.getFirstToggle(state));
        return Unit.INSTANCE;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // When the low two bits equal 2 and composer.v() returns true, only composer.x() runs and
        // the button is not emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            composer.L(-1145100270);
            // The handler is missing when composer.f() returns the same object as k_2.a_2.a(). In
            // that case a new one is built and saved with composer.D.
            Object f = composer.f();
            Object a = k_2.a_2.a();
            p0_2<Boolean> mutableState = this.passwordVisible;
            // Create the click handler only once and keep it in the composition.
            if (f == a) {
                f = new ScreenFactoryDispatcher(mutableState, 22);
                composer.D(f);
            }
            Function0 function0 = (Function0) f;
            composer.C();
            // g0.b_2.c wraps a new AuthIconContent bound to the same mutableState as the handler.
            T2_2.a(function0, null, false, null, g0.b_2.c(117431832, new AuthIconContent(mutableState), composer), composer, 196614, 30);
        }
        return Unit.INSTANCE;
    }
}
