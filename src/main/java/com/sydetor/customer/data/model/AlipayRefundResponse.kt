/*
 * Carries a refund result, with Gson mapping snake_case JSON keys such as refund_id onto camelCase
 * properties.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class AlipayRefundResponse(
    @SerializedName("refund_id") val refundId: String,
    @SerializedName("refund_amount") val refundAmount: Double,
    @SerializedName("refund_time") val refundTime: String,
    @SerializedName("status") val status: String
)
