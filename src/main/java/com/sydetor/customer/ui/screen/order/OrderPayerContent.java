/*
 * Two-argument callback bound to one Order. It converts the payment payer with
 * OrderKt.toChinesePaymentPayer and passes that text to n7.b. Along with the text it passes a
 * modifier from foundation.layout.f_2.j, the b0() value of o3.a(composer), the W0.E_2.c() style
 * and the style from AddressUiHelpers.themeTitleStyle. Both branches of invoke run the same
 * sequence.
 */
package com.sydetor.customer.ui.screen.order;

import V.n7;
import V.o3;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.domain.model.OrderKt;
import com.sydetor.customer.ui.address.AddressUiHelpers;

import O5.p_2;

import Y.k_2;

public final class OrderPayerContent implements p_2 {
    public final Order $order;

    public OrderPayerContent(Order order) {
        this.$order = order;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        k_2 composer = (k_2) p0;
        // Skip drawing when the composer reports nothing changed.
        if ((((Number) p1).intValue() & 3) == 2) {
            boolean skipping = composer.v();
            Order order = this.$order;
            if (skipping) {
                composer.x();
            } else {
                // Each pass recomputes the text from the stored Order's getPaymentPayer, so this
                // class caches no converted value between calls.
                String chinesePaymentPayer = OrderKt.toChinesePaymentPayer(order.getPaymentPayer());
                R0.O_2 textStyle = AddressUiHelpers.themeTitleStyle(o3.a, composer);
                long secondaryTextColor = o3.a(composer).b0();
                W0.E_2.a.getClass();
                W0.E_2 fontStyle = W0.E_2.c();
                androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
                d1.f_2.a_2 dpCompanion = d1.f_2.a;
                // The b0() color goes third and the W0.E_2.c() style fifth. The remaining slots
                // stay null, zero or false until the title style and the composer.
                n7.b(chinesePaymentPayer, androidx.compose.foundation.layout.f_2.j(modifierCompanion, 6, 2), secondaryTextColor, 0L, fontStyle, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 196656, 0, 65496);
            }
            return D5.E_2.a;
        }
        String chinesePaymentPayer2 = OrderKt.toChinesePaymentPayer(this.$order.getPaymentPayer());
        R0.O_2 textStyle2 = AddressUiHelpers.themeTitleStyle(o3.a, composer);
        long secondaryTextColor2 = o3.a(composer).b0();
        W0.E_2.a.getClass();
        W0.E_2 fontStyle2 = W0.E_2.c();
        androidx.compose.ui.d_2.a_2 modifierCompanion2 = androidx.compose.ui.d_2.a_5;
        d1.f_2.a_2 dpCompanion2 = d1.f_2.a;
        n7.b(chinesePaymentPayer2, androidx.compose.foundation.layout.f_2.j(modifierCompanion2, 6, 2), secondaryTextColor2, 0L, fontStyle2, 0L, null, null, 0L, 0, false, 0, 0, textStyle2, composer, 196656, 0, 65496);
        return D5.E_2.a;
    }
}
