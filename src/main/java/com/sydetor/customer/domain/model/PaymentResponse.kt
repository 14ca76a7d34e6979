package com.sydetor.customer.domain.model

import java.time.LocalDateTime

/**
 * 支付响应数据
 */
data class PaymentResponse(
    val paymentId: String,
    val paymentNo: String,
    val method: PaymentMethod,
    val amount: Double,
    val status: PaymentStatus,
    val qrCode: String? = null,              // 二维码内容
    val paymentUrl: String? = null,          // 支付URL
    val prepayId: String? = null,            // 预支付ID
    val orderInfo: String? = null,           // 支付宝订单信息
    val alipayEnvironment: String? = null,   // 支付宝环境
    val paymentParams: Map<String, String>? = null, // 支付参数
    val transactionId: String? = null,
    val expireTime: LocalDateTime? = null,   // 支付过期时间
    val createdAt: LocalDateTime
)
