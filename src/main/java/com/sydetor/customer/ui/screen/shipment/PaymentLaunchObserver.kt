/*
 * Collects the view model's payment launch events and turns each one into encoded payment screen
 * arguments, switching the activity into the payment flow before navigating with the encoded
 * string. invoke suspends until the event flow completes or its coroutine is cancelled.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import com.sydetor.customer.MainActivity
import com.sydetor.customer.ui.payment.PaymentScreenArgs
import com.sydetor.customer.ui.payment.PaymentScreenArgsParser
import kotlinx.coroutines.flow.FlowCollector

class PaymentLaunchObserver(
    private val model: CreateShipmentViewModel,
    private val activity: MainActivity?,
    private val onNavigate: (String) -> Unit
) {
    suspend fun invoke() {
        model.paymentLaunchEvents.collect(PaymentLaunchCollector(activity, onNavigate))
    }

    private class PaymentLaunchCollector(
        private val activity: MainActivity?,
        private val onNavigate: (String) -> Unit
    ) : FlowCollector<PaymentLaunchData> {
        override suspend fun emit(value: PaymentLaunchData) {
            Log.d("CreateShipmentScreen", "收到支付启动事件，导航到统一支付页 orderId=${value.orderId}")
            val args = PaymentScreenArgs(
                orderId = value.orderId,
                orderNumber = value.orderNumber ?: value.orderId,
                amount = value.amount,
                description = value.description,
                source = value.source,
                orderDetails = value.orderDetails
            )
            val encoded = PaymentScreenArgsParser.encode(args)
            // A null activity skips entering the payment flow, but navigation still happens.
            activity?.enterPaymentFlow()
            onNavigate(encoded)
        }
    }
}
