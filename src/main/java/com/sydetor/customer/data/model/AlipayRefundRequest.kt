package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 退款请求
 */
data class AlipayRefundRequest(
    @SerializedName("refund_amount") val refundAmount: Double,      // 必需
    @SerializedName("refund_reason") val refundReason: String       // 必需
)
