/*
 * Singleton callback that passes three values to n7.b: the fixed text 我的订单 ("my orders"), the
 * W0.E_2.a() style and the style from androidx.fragment.app.d_2.g. OrderScreenSlots wraps it as
 * titleSlot.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;
import V.o3;

import O5.p_2;

import Y.k_2;

public final class OrderTitleContent implements p_2 {
    public static final OrderTitleContent INSTANCE = new OrderTitleContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                // The style is looked up from the composer on each call, inside the branch, so no
                // lookup happens when x() runs instead.
                R0.O_2 textStyle = androidx.fragment.app.d_2.g(o3.a, composer);
                W0.E_2.a.getClass();
                n7.b("我的订单", null, 0L, 0L, W0.E_2.a(), 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 196614, 0, 65502);
            }
            return D5.E_2.a;
        }
        R0.O_2 textStyle2 = androidx.fragment.app.d_2.g(o3.a, composer);
        W0.E_2.a.getClass();
        n7.b("我的订单", null, 0L, 0L, W0.E_2.a(), 0L, null, null, 0L, 0, false, 0, 0, textStyle2, composer, 196614, 0, 65502);
        return D5.E_2.a;
    }
}
