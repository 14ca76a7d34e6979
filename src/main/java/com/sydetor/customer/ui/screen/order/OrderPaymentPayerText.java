/*
 * Calls n7.b with the order's payment payer converted by OrderKt.toChinesePaymentPayer. It also
 * passes an argument read from o3.a(composer).M() and a style from
 * AddressUiHelpers.themeBodyStyle.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.compose.ui.Modifier;

import V.n7;
import V.o3;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.domain.model.OrderKt;
import com.sydetor.customer.ui.address.AddressUiHelpers;

public final class OrderPaymentPayerText implements O5.p_2 {
    public final Order order;

    public OrderPaymentPayerText(Order order) {
        this.order = order;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // order must be non-null because getPaymentPayer is called on it directly. Unlike
            // PaymentPayerText, two arguments come from o3 rather than fixed literals, and f_2.j
            // receives 8 and 4.
            n7.b(OrderKt.toChinesePaymentPayer(this.order.getPaymentPayer()), androidx.compose.foundation.layout.f_2.j(Modifier.Companion, 8, 4), o3.a(composer).M(), 0L, W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, AddressUiHelpers.themeBodyStyle(o3.a, composer), composer, 196656, 0, 65496);
        }
        return D5.E_2.a;
    }
}
