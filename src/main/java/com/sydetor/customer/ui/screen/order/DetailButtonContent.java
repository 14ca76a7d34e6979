/*
 * Singleton callback that passes the fixed text 查看详情 ("view details") to n7.b, with the later
 * arguments null or zero, and returns D5.E_2.a. OrderScreenSlots wraps it as detailSlot.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;

import O5.p_2;

import Y.k_2;

public final class DetailButtonContent implements p_2 {
    public static final DetailButtonContent INSTANCE = new DetailButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // n7.b is replaced by x() only when (p1 & 3) == 2 and composer.v() is true.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                n7.b("查看详情", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return D5.E_2.a;
        }
        n7.b("查看详情", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        return D5.E_2.a;
    }
}
