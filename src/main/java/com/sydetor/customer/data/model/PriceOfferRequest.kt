/*
 * Carries the fields for sending a price offer on a conversation, serialised by Gson under the
 * snake_case keys named in its annotations.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Currency falls back to "CNY" only when Kotlin code builds the request without naming it.
 */
data class PriceOfferRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("offered_price") val offeredPrice: Double,
    @SerializedName("original_price") val originalPrice: Double,
    @SerializedName("currency") val currency: String = "CNY",
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("remarks") val remarks: String
)
