package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 提交额外费用
 */
data class ExtraFeeRequest(
    @SerializedName("category") val category: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("photoUrls") val photoUrls: List<String> = emptyList()
)
