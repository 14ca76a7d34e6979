package com.sydetor.customer.service

import com.sydetor.customer.domain.model.PaymentStatus

/**
 * 支付状态更新事件
 */
data class PaymentStatusUpdate(
    val paymentId: Long,
    val orderId: Long? = null,
    val status: PaymentStatus,
    val source: PaymentStatusSource,
    val timestamp: Long = System.currentTimeMillis(),
    val extraData: String? = null
)
