/*
 * Sends the payment view model's event flow to a PaymentResultEmitter for one order, so each event
 * shows a toast.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import com.sydetor.customer.ui.payment.OrderPaymentViewModel

/** 支付事件订阅器（监听 PaymentEvent，执行 Toast 与刷新） */
class PaymentEventObserver(
    private val paymentViewModel: OrderPaymentViewModel,
    private val context: Context,
    private val orderDetailViewModel: OrderDetailViewModel,
    private val orderId: String
) {
    /**
     * Suspends until paymentEvent completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        paymentViewModel.paymentEvent.collect(
            PaymentResultEmitter(context, orderDetailViewModel, orderId)
        )
    }
}
