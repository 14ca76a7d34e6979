package com.sydetor.customer.domain.model.shipment

/**
 * 创建订意图时返回的支付信息
 */
data class OrderIntentPayment(
    val paymentId: Long,
    val paymentType: String?,
    val payUrl: String?,
    val orderInfo: String?,
    val outTradeNo: String?,
    val expireTime: String?,
    val alipayEnvironment: String?,
)
