/*
 * Two-argument callback that passes its stored String to n7.b, with the arguments up to the
 * composer null, zero or false, and returns D5.E_2.a.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;

import O5.p_2;

import Y.k_2;

public final class OrderTextContent implements p_2 {
    public final String $text;

    public OrderTextContent(String str) {
        this.$text = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2, as with an argument of 2, the text is passed only if
        // composer.v() returns false.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                n7.b(this.$text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            }
            return D5.E_2.a;
        }
        n7.b(this.$text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return D5.E_2.a;
    }
}
