/*
 * Carries a reply to an offer within a conversation, serialised by Gson under the annotated
 * snake_case keys.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike PriceResponseDto, counterPrice here defaults to null, so callers may leave it out.
 */
data class PriceResponseRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("response_type") val responseType: String,
    @SerializedName("counter_price") val counterPrice: Double? = null,
    @SerializedName("remarks") val remarks: String
)
