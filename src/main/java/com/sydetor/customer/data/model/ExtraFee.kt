package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 订单额外费用（category、status 为 ExtraFeeCategory / ExtraFeeStatus 的 value）
 */
data class ExtraFee(
    @SerializedName("id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("category") val category: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("photoUrls") val photoUrls: List<String> = emptyList(),
    @SerializedName("createdAt") val createdAt: String? = null
)
