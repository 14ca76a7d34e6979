/*
 * Holds one price offer as Gson reads it from JSON, with each snake_case key mapped onto a
 * camelCase property by its SerializedName annotation.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only validUntil is nullable; validUntil and sentAt stay unparsed strings.
 */
data class PriceOfferDto(
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("offered_price") val offeredPrice: Double,
    @SerializedName("original_price") val originalPrice: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("remarks") val remarks: String,
    @SerializedName("driver_id") val driverId: String,
    @SerializedName("offer_round") val offerRound: Int,
    @SerializedName("sent_at") val sentAt: String
)
