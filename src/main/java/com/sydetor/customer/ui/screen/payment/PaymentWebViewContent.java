/*
 * Root composable for the payment page. On invoke it builds a PaymentResultEffect from the URL,
 * payment id, out-trade number and activity, and wraps it in AppTheme with both boolean options
 * false.
 */
package com.sydetor.customer.ui.screen.payment;

import theme.AppThemeKt;

public final class PaymentWebViewContent implements O5.p_2 {
    public final PaymentWebViewActivity activity;
    public final String paymentUrl;
    public final String outTradeNo;
    public final long paymentId;

    public PaymentWebViewContent(String paymentUrl, long paymentId, String outTradeNo, PaymentWebViewActivity activity) {
        this.paymentUrl = paymentUrl;
        this.paymentId = paymentId;
        this.outTradeNo = outTradeNo;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.k_2 composer = (Y.k_2) obj;
        // Skips drawing when the low two bits of the int equal 2 and composer.v() is true, calling
        // composer.x() instead.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            AppThemeKt.AppTheme(false, false, g0.b_2.c(1758540867, new PaymentResultEffect(this.paymentUrl, this.paymentId, this.outTradeNo, this.activity), composer), composer, 384, 3);
        }
        return D5.E_2.a;
    }
}
