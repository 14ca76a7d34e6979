package com.sydetor.customer.service

/**
 * 退款成功通知数据类
 */
data class RefundSuccessNotification(
    val orderID: Long,
    val refundID: Long,
    val refundNo: String,
    val refundAmount: Double,
    val paymentMethod: String,
    val platformRefundNo: String?,
    val message: String,
    val timestamp: Long
)
