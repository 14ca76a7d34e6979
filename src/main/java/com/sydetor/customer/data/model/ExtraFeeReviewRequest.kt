package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 审核额外费用（status 为 approved / rejected）
 */
data class ExtraFeeReviewRequest(
    @SerializedName("status") val status: String,
    @SerializedName("reason") val reason: String? = null
)
