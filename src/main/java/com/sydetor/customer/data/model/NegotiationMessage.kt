package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 议价消息
 */
data class NegotiationMessage(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("sender_id")
    val senderId: String,
    @SerializedName("sender_type")
    val senderType: String,
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("metadata")
    val metadata: String? = null,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_read")
    val isRead: Boolean = false,
    val priceOfferData: PriceOfferData? = null,
    val priceResponseData: PriceResponseData? = null
)
