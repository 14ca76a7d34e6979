package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付响应
 */
data class AlipayPaymentResponse(
    @SerializedName("paymentId") val paymentId: String,
    @SerializedName("orderString") val orderString: String,
    @SerializedName("expiresIn") val expiresIn: Int,
    @SerializedName("expiresAt") val expiresAt: Long
)
