package com.sydetor.customer.payment.alipay

import com.sydetor.customer.domain.model.PaymentStatus

/**
 * 支付结果
 */
data class AlipayPaymentResult(
    val paymentId: Long,
    val status: PaymentStatus,
    val tradeNo: String? = null,
    val message: String
)
