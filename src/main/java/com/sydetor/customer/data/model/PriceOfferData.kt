package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 改价信息
 */
data class PriceOfferData(
    @SerializedName("offer_id")
    val offerId: String,

    @SerializedName("offered_price")
    val offeredPrice: Double,

    @SerializedName("original_price")
    val originalPrice: Double,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("valid_until")
    val validUntil: String? = null,

    @SerializedName("remarks")
    val remarks: String,

    @SerializedName("driver_id")
    val driverId: String,

    @SerializedName("offer_round")
    val offerRound: Int
)
