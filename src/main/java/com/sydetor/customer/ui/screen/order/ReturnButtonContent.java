/*
 * Singleton callback that passes three values to U2_2.a: the Q.a_2.a() icon, the label 返回 ("back")
 * and the G() value from o3.a(composer). OrderScreenSlots wraps it as returnSlot.
 */
package com.sydetor.customer.ui.screen.order;

import P.a_2;

import V.U2_2;
import V.o3;

import O5.p_2;

import Y.k_2;

public final class ReturnButtonContent implements p_2 {
    public static final ReturnButtonContent INSTANCE = new ReturnButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2, composer.v() is checked; if it is true, x() runs and neither
        // a_2.a nor the icon is read.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                int iconsFlag = a_2.a;
                x0.d_2 icon = Q.a_2.a();
                o3.a.getClass();
                U2_2.a(icon, "返回", null, o3.a(composer).G(), composer, 48, 4);
            }
            return D5.E_2.a;
        }
        int iconsFlag2 = a_2.a;
        x0.d_2 icon2 = Q.a_2.a();
        o3.a.getClass();
        U2_2.a(icon2, "返回", null, o3.a(composer).G(), composer, 48, 4);
        return D5.E_2.a;
    }
}
