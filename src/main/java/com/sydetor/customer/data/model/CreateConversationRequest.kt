package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

// 请求模型
data class CreateConversationRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("target_user_id") val targetUserId: String
)
