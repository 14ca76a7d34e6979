package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 统一支付创建请求 DTO
 */
data class UnifiedPaymentCreateRequestDto(
    @SerializedName("order_id")
    val orderId: Long,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("client_type")
    val clientType: String = "app",
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("return_url")
    val returnUrl: String? = null,
    @SerializedName("notify_url")
    val notifyUrl: String? = null,
    @SerializedName("metadata")
    val metadata: Map<String, Any>? = null,
    @SerializedName("ip_address")
    val ipAddress: String? = null,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("idempotency_key")
    val idempotencyKey: String? = null
)
