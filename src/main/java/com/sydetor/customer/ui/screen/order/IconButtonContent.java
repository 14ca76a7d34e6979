/*
 * Singleton callback that hands the R.o0_2.a() icon to U2_2.a with no label and fixed ints.
 * OrderScreenSlots wraps it as iconSlot.
 */
package com.sydetor.customer.ui.screen.order;

import P.b_2;

import V.U2_2;

import O5.p_2;

import Y.k_2;

public final class IconButtonContent implements p_2 {
    public static final IconButtonContent INSTANCE = new IconButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2 (2 or 6, say), a true composer.v() replaces the call with x().
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                b_2.a.getClass();
                U2_2.a(R.o0_2.a(), null, null, 0L, composer, 48, 12);
            }
            return D5.E_2.a;
        }
        b_2.a.getClass();
        U2_2.a(R.o0_2.a(), null, null, 0L, composer, 48, 12);
        return D5.E_2.a;
    }
}
