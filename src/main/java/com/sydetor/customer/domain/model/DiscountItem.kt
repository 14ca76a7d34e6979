package com.sydetor.customer.domain.model

/**
 * 折扣项
 */
data class DiscountItem(
    val name: String,
    val description: String,
    val amount: Double,
    val type: String,
    val couponCode: String? = null
)
