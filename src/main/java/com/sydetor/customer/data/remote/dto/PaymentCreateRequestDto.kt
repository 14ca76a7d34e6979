package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 支付创建请求 DTO（POST api/v1/payments/app）
 */
data class PaymentCreateRequestDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("payment_type") val paymentType: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("payment_scene") val paymentScene: String? = null
)
