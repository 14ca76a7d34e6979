/*
 * Mirrors payment-page browser activity into the log under the PaymentWebView tag, covering
 * console messages with their level, JavaScript alerts and load progress. Every callback still
 * defers to WebChromeClient's own behavior.
 */
package com.sydetor.customer.ui.screen.payment;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * PaymentWebChromeClient - Custom WebChromeClient
 */
public final class PaymentWebChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        // A null message is logged with null level and null text instead of throwing, and it is
        // still handed to the superclass.
        ConsoleMessage.MessageLevel level = message != null ? message.messageLevel() : null;
        String messageText = message != null ? message.message() : null;
        Log.d("PaymentWebView", "Console [" + level + "]: " + messageText);
        return super.onConsoleMessage(message);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        androidx.fragment.app.d_2.u("JS Alert: ", message, "PaymentWebView");
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("PaymentWebView", "Loading progress: " + newProgress + "%");
    }
}
