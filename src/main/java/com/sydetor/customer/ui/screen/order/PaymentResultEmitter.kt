/*
 * Handles one payment event at a time and shows a toast for each outcome. Only a success event
 * also reloads the order's details.
 */
package com.sydetor.customer.ui.screen.order

import logging.AppLogger
import android.content.Context
import android.widget.Toast
import com.sydetor.customer.ui.payment.PaymentEvent
import kotlinx.coroutines.flow.FlowCollector

/** 支付事件处理（Toast 与刷新） */
class PaymentResultEmitter(
    private val context: Context,
    private val orderDetailViewModel: OrderDetailViewModel,
    private val orderId: String
) : FlowCollector<PaymentEvent> {
    override suspend fun emit(value: PaymentEvent) {
        try {
            when (value) {
                is PaymentEvent.Success -> {
                    // 支付成功 - 显示成功Toast
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
                    // The reload comes after the toast, so the screen then shows the updated
                    // payment status.
                    orderDetailViewModel.loadOrderDetail(orderId)
                }
                is PaymentEvent.Processing -> {
                    Toast.makeText(context, "支付处理中，请稍候...", Toast.LENGTH_SHORT).show()
                }
                is PaymentEvent.Cancelled -> {
                    Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show()
                }
                is PaymentEvent.Error -> {
                    // The toast shows the error event's own message instead of a fixed string.
                    Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            // Failures from the toast or the reload are logged here, not thrown. This way the
            // collector moves on to the next event.
            AppLogger.e(e, "显示支付结果失败")
        }
    }
}
