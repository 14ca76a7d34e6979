/*
 * Composable content that shows a button sized 32 and wired to onClick only when text is
 * non-empty. With empty text nothing is emitted.
 */
package com.sydetor.customer.ui.screen.address;

import V.T2_2;

import androidx.compose.ui.Modifier;

public final class AddressTextButtonContent implements O5.p_2 {
    public final String text;
    public final O5.a_2<D5.E_2> onClick;

    public AddressTextButtonContent(String str, O5.a_2<D5.E_2> function0) {
        this.text = str;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Y.k_2 composer = (Y.k_2) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else if (this.text.length() > 0) {
            T2_2.a(this.onClick, androidx.compose.foundation.layout.g_2.o(Modifier.Companion, 32), false, null, AddressEditComposables.phoneNumberFadedLabel, composer, 196656, 28);
        }
        return D5.E_2.a;
    }
}
