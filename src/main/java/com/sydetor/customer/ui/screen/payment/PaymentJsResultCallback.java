/*
 * Receives the value delivered to a WebView ValueCallback and hands it to
 * PaymentWebViewClient.handlePageInfo, which does all the work. It passes along the attempt
 * number, payment id and five state holders captured at construction.
 */
package com.sydetor.customer.ui.screen.payment;

import Y.p0_2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class PaymentJsResultCallback implements ValueCallback {
    public final long paymentId;
    public final WebView webView;
    public final p0_2 loadingState;
    public final int attempt;
    public final p0_2 errorState;
    public final p0_2 statusState;
    public final p0_2 messageState;
    public final p0_2 resultState;

    public PaymentJsResultCallback(WebView webView, int attempt, long paymentId, p0_2 loadingState, p0_2 errorState, p0_2 statusState, p0_2 messageState, p0_2 resultState) {
        this.attempt = attempt;
        this.webView = webView;
        this.paymentId = paymentId;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.statusState = statusState;
        this.messageState = messageState;
        this.resultState = resultState;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The value is cast to String, so a non-String value throws ClassCastException. A null
        // value passes through unchanged to handlePageInfo.
        String str = (String) obj;
        p0_2 statusState = this.statusState;
        p0_2 messageState = this.messageState;
        PaymentWebViewClient.handlePageInfo(this.attempt, this.webView, this.paymentId, this.loadingState, this.errorState, statusState, messageState, this.resultState, str);
    }
}
