package com.sydetor.customer.payment.alipay

/**
 * 支付宝H5支付数据（使用网页URL方式）
 */
data class AlipayH5PaymentData(
    val paymentId: Long,
    val payUrl: String,
    val outTradeNo: String,
    val expireTime: String? = null
)
