package com.sydetor.customer.domain.model

/**
 * 价格增加历史
 */
data class PriceIncreaseHistory(
    val orderId: String,
    val originalPrice: Double,
    val currentTotalPrice: Double,
    val totalIncrease: Double,
    val increaseCount: Int,
    val increases: List<PriceIncreaseRecord>
)
