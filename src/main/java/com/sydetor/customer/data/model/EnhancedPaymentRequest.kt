package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 增强版支付宝支付请求
 */
data class EnhancedPaymentRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("payment_scene") val paymentScene: String? = null,
    @SerializedName("metadata") val metadata: Map<String, Any>? = null
)
