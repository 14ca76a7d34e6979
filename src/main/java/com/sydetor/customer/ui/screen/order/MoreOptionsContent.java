/*
 * Singleton callback that passes three values to U2_2.a: the R.L0_2.a() icon, the label 更多选项
 * ("more options") and the H() value from o3.a(composer). OrderScreenSlots wraps it as moreSlot.
 */
package com.sydetor.customer.ui.screen.order;

import P.b_2;

import V.U2_2;
import V.o3;

import O5.p_2;

import Y.k_2;

public final class MoreOptionsContent implements p_2 {
    public static final MoreOptionsContent INSTANCE = new MoreOptionsContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2, as with 6, a true composer.v() means x() runs instead and the
        // icon is never passed.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                b_2.a.getClass();
                x0.d_2 icon = R.L0_2.a();
                o3.a.getClass();
                U2_2.a(icon, "更多选项", null, o3.a(composer).H(), composer, 48, 4);
            }
            return D5.E_2.a;
        }
        b_2.a.getClass();
        x0.d_2 icon2 = R.L0_2.a();
        o3.a.getClass();
        U2_2.a(icon2, "更多选项", null, o3.a(composer).H(), composer, 48, 4);
        return D5.E_2.a;
    }
}
