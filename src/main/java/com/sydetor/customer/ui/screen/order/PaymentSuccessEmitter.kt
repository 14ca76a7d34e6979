/*
 * Reacts to payment-success notifications and keeps only those for this order. For a match it
 * shows a toast, reloads the order detail, waits 500 ms, and then refreshes the additional fees.
 */
package com.sydetor.customer.ui.screen.order

import logging.AppLogger
import android.content.Context
import android.widget.Toast
import com.sydetor.customer.service.PaymentSuccessNotification
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** 支付成功通知处理 */
class PaymentSuccessEmitter(
    private val context: Context,
    private val orderDetailViewModel: OrderDetailViewModel,
    private val orderId: String
) : FlowCollector<PaymentSuccessNotification> {
    /**
     * Passes each notification to handlePaymentSuccess, which can also be called directly.
     */
    override suspend fun emit(value: PaymentSuccessNotification) {
        handlePaymentSuccess(value)
    }

    /** 收到支付成功通知 */
    suspend fun handlePaymentSuccess(notification: PaymentSuccessNotification) {
        try {
            AppLogger.d("OrderDetailScreen: 收到支付成功通知 - orderID=${notification.orderID}, amount=${notification.amount}")

            // 检查是否是当前订单
            val currentOrderId = orderId.toLongOrNull()

            // orderId is parsed as a Long first. For example, "42" matches a notification whose
            // orderID is 42. A non-numeric ID like "A12" parses to null and never matches a
            // non-null orderID.
            if (notification.orderID == currentOrderId) {
                // 如果是当前订单的支付成功通知，刷新订单详情和额外费用
                AppLogger.d("OrderDetailScreen: 支付通知匹配当前订单，刷新订单详情和额外费用")
                Toast.makeText(
                    context,
                    "收到支付成功通知，正在刷新...",
                    Toast.LENGTH_SHORT
                ).show()

                // 刷新订单详情
                orderDetailViewModel.loadOrderDetail(orderId)

                // 延迟刷新额外费用
                delay(500)
                // The 500 ms delay suspends this collector. Later notifications wait until the fee
                // refresh has been called.
                orderDetailViewModel.refreshAdditionalFees(orderId)
            }
        } catch (e: Exception) {
            // Any failure is logged and ignored, so collection continues.
            AppLogger.e(e, "OrderDetailScreen: 处理支付成功通知失败")
        }
    }
}
