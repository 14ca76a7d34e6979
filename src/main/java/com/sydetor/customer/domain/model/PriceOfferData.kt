package com.sydetor.customer.domain.model

/**
 * 司机价格报价数据
 */
data class PriceOfferData(
    val offeredPrice: Double,
    val originalPrice: Double,
    val currency: String = "CNY",
    val validUntil: String,
    val remarks: String,
    val offerId: String,
    val driverId: String,
    val offerRound: Int
)
