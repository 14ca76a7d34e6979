package com.sydetor.customer.data.model

/**
 * 支付费用明细（元）
 */
data class PaymentBreakdown(
    val baseFee: Double,
    val weightFee: Double,
    val distanceFee: Double,
    val insuranceFee: Double,
    val couponDiscount: Double,
    val totalAmount: Double
)
