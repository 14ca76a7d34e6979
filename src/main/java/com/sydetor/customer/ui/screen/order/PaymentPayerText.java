package com.sydetor.customer.ui.screen.order;

import androidx.compose.ui.Modifier;

import V.n7;

import com.sydetor.customer.domain.model.OrderKt;

public final class PaymentPayerText implements O5.p_2 {
    public final String payer;

    public PaymentPayerText(String payer) {
        this.payer = payer;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // payer is passed through toChinesePaymentPayer before display, and the colour is a
            // fixed numeric constant rather than taken from the theme.
            n7.b(OrderKt.toChinesePaymentPayer(this.payer), androidx.compose.foundation.layout.f_2.j(Modifier.Companion, 6, 2), r0.F_2.c(4280391411L), d1.q_2.c(11), W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200112, 0, 131024);
        }
        return D5.E_2.a;
    }
}
