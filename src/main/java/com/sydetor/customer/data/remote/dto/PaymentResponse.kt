package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 支付创建响应 DTO（POST api/v1/payments/app）
 */
data class PaymentResponse(
    @SerializedName("payment_id") val paymentId: String? = null,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("order_info") val orderInfo: String? = null,
    @SerializedName("payment_params") val paymentParams: Map<String, String>? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
