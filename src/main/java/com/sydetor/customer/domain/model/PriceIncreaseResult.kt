package com.sydetor.customer.domain.model

/**
 * 加价申请结果
 */
data class PriceIncreaseResult(
    val orderId: String,
    val originalPrice: Double,
    val increaseAmount: Double,
    val totalPrice: Double,
    val increaseId: Long,
    val paymentRequired: Boolean = false,
    val paymentUrl: String? = null
)
