/*
 * Gets the payment notification service through a Hilt entry point and sends its success
 * notifications to a PaymentSuccessEmitter for this order.
 */
package com.sydetor.customer.ui.screen.order

import logging.AppLogger
import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** 支付成功通知订阅器（收到通知后刷新订单） */
class PaymentSuccessObserver(
    private val context: Context,
    private val orderId: String,
    private val orderDetailViewModel: OrderDetailViewModel
) {
    suspend fun observe() {
        try {
            val applicationContext = context.applicationContext
            // The entry point is taken from the application context, which is where this service
            // is exposed.
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                PaymentNotificationServiceEntryPoint::class.java
            )
            val paymentNotificationService = entryPoint.paymentNotificationService()
            paymentNotificationService.paymentSuccessNotifications.collect(
                PaymentSuccessEmitter(context, orderDetailViewModel, orderId)
            )
        } catch (e: Exception) {
            // A failure during lookup or collection is logged, and observe returns normally.
            AppLogger.e(e, "OrderDetailScreen: 获取PaymentNotificationService失败")
        }
    }
}
