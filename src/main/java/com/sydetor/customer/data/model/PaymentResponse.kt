package com.sydetor.customer.data.model

import com.sydetor.customer.domain.model.PaymentStatus

/**
 * 支付响应数据类
 */
data class PaymentResponse(
    val paymentId: String,
    val orderId: String,
    val amount: Double,
    val status: PaymentStatus,
    val paymentUrl: String? = null,
    val qrCode: String? = null
)
