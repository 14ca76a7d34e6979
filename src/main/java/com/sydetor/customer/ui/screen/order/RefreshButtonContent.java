/*
 * Singleton callback that passes three values to U2_2.a: the p1_2.a() icon, the label 刷新
 * ("refresh") and the G() value from o3.a(composer). OrderScreenSlots wraps it as refreshSlot.
 */
package com.sydetor.customer.ui.screen.order;

import P.b_2;

import R.p1_2;

import V.U2_2;
import V.o3;

import O5.p_2;

import Y.k_2;

public final class RefreshButtonContent implements p_2 {
    public static final RefreshButtonContent INSTANCE = new RefreshButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2 (for example 6 & 3), the U2_2.a call happens only if
        // composer.v() is false; if it is true, x() runs.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                b_2.a.getClass();
                x0.d_2 icon = p1_2.a();
                o3.a.getClass();
                U2_2.a(icon, "刷新", null, o3.a(composer).G(), composer, 48, 4);
            }
            return D5.E_2.a;
        }
        b_2.a.getClass();
        x0.d_2 icon2 = p1_2.a();
        o3.a.getClass();
        U2_2.a(icon2, "刷新", null, o3.a(composer).G(), composer, 48, 4);
        return D5.E_2.a;
    }
}
