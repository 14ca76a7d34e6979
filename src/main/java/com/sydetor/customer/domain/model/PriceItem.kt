package com.sydetor.customer.domain.model

/**
 * 价格项目
 */
data class PriceItem(
    val name: String,
    val description: String,
    val amount: Double,
    val unit: String? = null,
    val quantity: Double? = null,
    val unitPrice: Double? = null
)
