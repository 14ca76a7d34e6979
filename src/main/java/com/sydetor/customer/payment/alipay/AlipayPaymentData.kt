package com.sydetor.customer.payment.alipay

/**
 * 支付宝支付数据
 */
data class AlipayPaymentData(
    val paymentId: Long,
    val orderString: String,
    val outTradeNo: String,
    val expireTime: String? = null
)
