package com.sydetor.customer.data.model

/**
 * 验证支付密码请求
 */
data class VerifyPaymentPasswordRequest(
    val password: String
)
