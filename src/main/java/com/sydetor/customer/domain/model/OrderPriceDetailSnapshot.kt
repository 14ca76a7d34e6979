package com.sydetor.customer.domain.model

/**
 * 订单价格明细快照。
 */
data class OrderPriceDetailSnapshot(
    val basePrice: Double,
    val distanceFee: Double,
    val cargoFee: Double,
    val timeFee: Double = 0.0,
    val insuranceFee: Double = 0.0,
    val otherFee: Double,
    val discount: Double,
    val totalPrice: Double,
    val pricingModel: String? = "pricing_v2",
    val billingWeightKg: Double? = null,
    val estimatedDistanceKm: Double? = null,
    val estimatedDurationMin: Int? = null,
    val priceBreakdownV2: PriceBreakdownV2? = null,
    val additionalFees: List<AdditionalFeeItem> = emptyList(),
    val discountDetails: List<DiscountDetailItem> = emptyList(),
    val remarks: String? = null,
    val currency: String? = "CNY"
)
