/*
 * Holds a reply to an offer as Gson reads it, with PriceResponseData's keys except content, plus
 * created_at.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * counterPrice is nullable but has no default, so Kotlin callers must pass it explicitly, even as
 * null.
 */
data class PriceResponseDto(
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("response_type") val responseType: String,
    @SerializedName("counter_price") val counterPrice: Double?,
    @SerializedName("remarks") val remarks: String,
    @SerializedName("response_round") val responseRound: Int,
    @SerializedName("created_at") val createdAt: String
)
