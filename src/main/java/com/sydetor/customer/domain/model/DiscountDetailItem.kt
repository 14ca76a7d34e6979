package com.sydetor.customer.domain.model

/**
 * 优惠明细项
 */
data class DiscountDetailItem(
    val name: String,           // 优惠名称
    val amount: Double,         // 优惠金额
    val couponCode: String? = null  // 优惠券码
)
