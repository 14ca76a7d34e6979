/*
 * Two-argument callback that passes its stored zero-argument callback, together with
 * OrderScreenLambdas.backButton and fixed ints, to T2_2.a. The stored callback reaches T2_2.a
 * unchanged. Each instance carries its own callback.
 */
package com.sydetor.customer.ui.screen.order;

import O5.a_2;
import O5.p_2;

import V.T2_2;

import Y.k_2;

public final class OrderActionButton implements p_2 {
    public final a_2<D5.E_2> $onBackClick;

    public OrderActionButton(a_2<D5.E_2> function0) {
        this.$onBackClick = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When the low bits are 2 and composer.v() is true, only x() runs.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            a_2<D5.E_2> function0 = this.$onBackClick;
            if (skipping) {
                composer.x();
            } else {
                T2_2.a(function0, null, false, null, OrderScreenLambdas.backButton, composer, 196608, 30);
            }
            return D5.E_2.a;
        }
        T2_2.a(this.$onBackClick, null, false, null, OrderScreenLambdas.backButton, composer, 196608, 30);
        return D5.E_2.a;
    }
}
