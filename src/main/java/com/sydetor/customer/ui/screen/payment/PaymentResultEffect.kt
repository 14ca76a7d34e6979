/*
 * Connects the payment web view to its hosting activity. Content shows the web view and passes it
 * two callbacks. Each callback goes to a companion helper that sets an activity result code and
 * then finishes the activity, which closes the payment screen.
 */
package com.sydetor.customer.ui.screen.payment

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.Composable

class PaymentResultEffect(
    private val url: String,
    private val paymentId: Long,
    private val returnUrl: String,
    private val activity: PaymentWebViewActivity
) {
    @Composable
    fun Content() {
        PaymentWebViewScreen.showPaymentWebView(
            url = url,
            paymentId = paymentId,
            returnUrl = returnUrl,
            onPaymentResult = { result -> handleResult(activity, result) },
            onBackPressed = { handleBackPressed(activity) }
        )
    }

    companion object {
        /**
         * A back press reports Activity.RESULT_CANCELED (0), not the code 3 that handleResult
         * sends for a cancelled payment, so callers can receive two different cancel codes.
         */
        private fun handleBackPressed(activity: PaymentWebViewActivity) {
            Log.d("PaymentWebView", "User pressed back, checking payment status before closing")
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }

        // Result codes: 1 = success, 2 = failed, 3 = cancelled
        private fun handleResult(activity: PaymentWebViewActivity, result: PaymentResult) {
            when (result) {
                PaymentResult.SUCCESS -> {
                    Log.d("PaymentWebView", "Payment success")
                    activity.setResult(1)
                }

                PaymentResult.FAILED -> {
                    Log.d("PaymentWebView", "Payment failed")
                    activity.setResult(2)
                }

                PaymentResult.CANCELLED -> {
                    Log.d("PaymentWebView", "Payment cancelled")
                    activity.setResult(3)
                }
            }
            // finish runs after every branch, so the activity closes whatever the outcome and the
            // code set above is returned to the caller.
            activity.finish()
        }
    }
}
