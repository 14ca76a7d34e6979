/*
 * Singleton callback that passes the fixed text 搜索订单号或地址 ("search order number or address") and
 * the style from AddressUiHelpers.themeBodyStyle to n7.b. OrderScreenSlots wraps it as searchSlot.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;
import V.o3;

import com.sydetor.customer.ui.address.AddressUiHelpers;

import O5.p_2;

import Y.k_2;

public final class SearchHintContent implements p_2 {
    public static final SearchHintContent INSTANCE = new SearchHintContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // When (p1 & 3) == 2, a true composer.v() replaces the whole call, including the style
        // lookup, with x().
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                n7.b("搜索订单号或地址", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeBodyStyle(o3.a, composer), composer, 6, 0, 65534);
            }
            return D5.E_2.a;
        }
        n7.b("搜索订单号或地址", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeBodyStyle(o3.a, composer), composer, 6, 0, 65534);
        return D5.E_2.a;
    }
}
