package com.sydetor.customer.domain.model

/**
 * PricingV2价格计算响应
 */
data class PriceCalculationV2Response(
    val totalPrice: Double,
    val finalPrice: Double,
    val currency: String,
    val billingWeightKg: Double,  // ★ 计费重量
    val estimatedDistanceKm: Double,  // ★ 预估距离
    val estimatedDurationMin: Int,  // ★ 预估时长
    val priceBreakdownV2: PriceBreakdownV2,  // ★ 价格明细
    val basePrice: Double,
    val weightSurcharge: Double,
    val volumeSurcharge: Double,
    val serviceFee: Double,
    val additionalFeeItems: List<AdditionalFeeItem> = emptyList(),
    val discountDetails: List<DiscountDetailItem> = emptyList(),
    val remarks: String? = null
)
