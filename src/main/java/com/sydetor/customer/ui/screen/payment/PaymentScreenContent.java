/*
 * Supplies a composable that draws a back icon button wired to onBackClick, with the button
 * content taken from PaymentStatusContent.
 */
package com.sydetor.customer.ui.screen.payment;

import V.T2_2;

public final class PaymentScreenContent implements O5.p_2 {
    public final O5.a_2<D5.E_2> onBackClick;

    public PaymentScreenContent(O5.a_2<D5.E_2> onBackClick) {
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        // When the low two bits of the second argument equal 2 (for example 6, since 6 & 3 is 2)
        // and composer.v() is true, it calls composer.x() and draws nothing.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            kotlin.jvm.functions.Function2 backContent = PaymentStatusContent.INSTANCE.getBackIconButtonContent();
            T2_2.a(this.onBackClick, null, false, null, backContent, composer, 196608, 30);
        }
        return D5.E_2.a;
    }
}
