/*
 * Calls n7.b with a status string mapped through OrderScreenContent.statusLabel and with the
 * result of OrderScreenContent.statusColor for the same string and composer.
 */
package com.sydetor.customer.ui.screen.order;

import androidx.compose.ui.Modifier;

import V.n7;

public final class TextContent implements O5.p_2 {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Y.k_2 composer = (Y.k_2) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // Both helpers receive the raw text, so the label and the colour value always come
            // from the same status string.
            n7.b(OrderScreenContent.statusLabel(this.text), androidx.compose.foundation.layout.f_2.j(Modifier.Companion, 6, 2), OrderScreenContent.statusColor(this.text, composer), d1.q_2.c(11), W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
        }
        return D5.E_2.a;
    }
}
