/*
 * Draws the icon of the first password field's visibility toggle, choosing between two icons from
 * the flag held in passwordVisible.
 */
package com.sydetor.customer.ui.screen.auth;

import R.S1_2;
import R.T1_2;

import V.U2_2;
import V.o3;

import Y.k_2;
import Y.p0_2;

import x0.d_2;

import com.sydetor.customer.ui.address.AddressUiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthIconContent implements Function2 {
    public final p0_2<Boolean> passwordVisible;

    public AuthIconContent(p0_2<Boolean> mutableState) {
        this.passwordVisible = mutableState;
    }

	@Override
	public final Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        // When the low two bits equal 2 and composer.v() returns true, only composer.x() runs and
        // no icon is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // The flag is read through getFirstToggle: true picks S1_2.a() and false picks
            // T1_2.a(). The tint comes from themeBackgroundColor for this composer.
            d_2 visibility = PhoneAuthCardContent.getFirstToggle(passwordVisible) ? S1_2.a() : T1_2.a();
            U2_2.a(visibility, null, null, AddressUiHelpers.themeBackgroundColor(o3.a, composer), composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
