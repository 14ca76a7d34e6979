package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 退款请求
 */
data class RefundRequest(
    @SerializedName("paymentId")
    val paymentId: String,

    @SerializedName("refundAmount")
    val refundAmount: Double,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("remark")
    val remark: String? = null
)
