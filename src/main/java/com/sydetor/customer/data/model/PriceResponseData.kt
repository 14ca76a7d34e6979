/*
 * Describes a reply to one offer, keyed by offerId, with Gson mapping each property to its
 * snake_case JSON key.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * counterPrice defaults to null when built in Kotlin without one; the other five fields have no
 * defaults.
 */
data class PriceResponseData(
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("response_type") val responseType: String,
    @SerializedName("counter_price") val counterPrice: Double? = null,
    @SerializedName("remarks") val remarks: String,
    @SerializedName("content") val content: String,
    @SerializedName("response_round") val responseRound: Int
)
