/*
 * Hosts a payment page. onCreate reads the URL, payment id and out-trade number from the launching
 * intent. It stops with result code 2 when the URL is absent, and otherwise hands all three values
 * plus itself to PaymentWebViewContent. The remaining lifecycle overrides only log and call
 * through to the superclass.
 */
package com.sydetor.customer.ui.screen.payment;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;

/**
 * 支付网页 Activity
 */
public final class PaymentWebViewActivity extends ComponentActivity {

    private static final String TAG = "PaymentWebView";

    static {
        // Runs once when the class is first loaded and creates a Companion through its int
        // constructor; the instance is not kept.
        new PaymentWebViewActivity.Companion(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取支付 URL
        String paymentUrl = getIntent().getStringExtra("payment_url");
        // Without a URL nothing can load, so the activity reports code 2 to its caller and
        // finishes before any content is set.
        if (paymentUrl == null) {
            Log.e(TAG, "No payment URL provided");
            setResult(2);
            finish();
            return;
        }

        // 获取支付信息
        long paymentId = getIntent().getLongExtra("payment_id", -1L);
        String outTradeNoExtra = getIntent().getStringExtra("out_trade_no");
        // A missing out_trade_no becomes an empty string, so later code never receives null for
        // it.
        String outTradeNo = outTradeNoExtra == null ? "" : outTradeNoExtra;

        Log.d(TAG, "Starting H5 payment: paymentId=" + paymentId + ", outTradeNo=" + outTradeNo);
        Log.d(TAG, "Payment URL: " + paymentUrl);

        PaymentWebViewContent content = new PaymentWebViewContent(paymentUrl, paymentId, outTradeNo, this);
        c.g_2.a(this, new g0.a_2(content, true, 1179618266));

        Log.d(TAG, "PaymentWebViewActivity created, waiting for user interaction");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "PaymentWebViewActivity onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "PaymentWebViewActivity onPause");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "PaymentWebViewActivity onDestroy (willFinish=" + isFinishing() + ")");
        super.onDestroy();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(TAG, "User navigated away from payment page (onUserLeaveHint)");
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG, "PaymentWebViewActivity onTrimMemory level=" + level);
    }

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
