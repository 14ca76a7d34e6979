package com.sydetor.customer.service

/**
 * 支付成功通知数据类
 */
data class PaymentSuccessNotification(
    val orderID: Long,
    val paymentID: Long,
    val amount: Double,
    val tradeNo: String?,
    val paymentMethod: String,
    val message: String,
    val timestamp: Long
)
