/*
 * Calls n7.b for one amount and picks one of two colour values by comparing that amount with the
 * selection read from amountState.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.compose.ui.Modifier;

import V.m1_2;
import V.n7;

import app.theme.AppColors;

public final class AmountText implements O5.p_2 {
    public final double amount;
    public final Y.p0_2<Double> amountState;

    public AmountText(double amount, Y.p0_2<Double> amountState) {
        this.amount = amount;
        this.amountState = amountState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        // When the low two bits of changed are 2 (for example changed = 6, since 6 & 3 = 2) and
        // composer.v() is true, only composer.x() runs. Otherwise the amount is cast to int,
        // dropping any fraction (50.9 becomes 50), before it reaches m1_2.i, while the selection
        // test uses exact double equality.
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // Highlighted colour when this amount is the selected one.
            n7.b(m1_2.i((int) this.amount, "+\u00a5"), androidx.compose.foundation.layout.f_2.k(Modifier.Companion, 0.0F, 12, 1), OrderScreenContent.selectedAmount(this.amountState) == this.amount ? AppColors.selectedColor() : r0.D_2.a(), d1.q_2.c(14), W0.E_2.a(), 0L, null, c1.i_2.h(c1.i_2.a()), 0L, 0, false, 0, 0, null, composer, 199728, 0, 130512);
        }
        return D5.E_2.a;
    }
}
