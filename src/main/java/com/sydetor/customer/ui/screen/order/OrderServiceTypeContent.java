/*
 * Two-argument callback bound to one Order. It converts the service type with
 * OrderKt.toChineseServiceType and passes the result to n7.b with the style from
 * AddressUiHelpers.themeOverlineStyle. The slots before the style are null, zero or false.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;
import V.o3;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.domain.model.OrderKt;
import com.sydetor.customer.ui.address.AddressUiHelpers;

import O5.p_2;

import Y.k_2;

public final class OrderServiceTypeContent implements p_2 {
    public final Order $order;

    public OrderServiceTypeContent(Order order) {
        this.$order = order;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // Skip drawing when the composer reports nothing changed.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            if (skipping) {
                composer.x();
            } else {
                // getServiceType() is read from the stored Order at call time. When the low bits
                // are 2, it is read only if composer.v() is false.
                n7.b(OrderKt.toChineseServiceType(this.$order.getServiceType()), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeOverlineStyle(o3.a, composer), composer, 0, 0, 65534);
            }
            return D5.E_2.a;
        }
        n7.b(OrderKt.toChineseServiceType(this.$order.getServiceType()), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeOverlineStyle(o3.a, composer), composer, 0, 0, 65534);
        return D5.E_2.a;
    }
}
