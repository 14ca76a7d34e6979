package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 退款响应
 */
data class RefundResponse(
    @SerializedName("refundId")
    val refundId: String,

    @SerializedName("paymentId")
    val paymentId: String,

    @SerializedName("refundAmount")
    val refundAmount: Double,

    @SerializedName("status")
    val status: String,

    @SerializedName("estimatedTime")
    val estimatedTime: String? = null,

    @SerializedName("createdAt")
    val createdAt: Long
)
