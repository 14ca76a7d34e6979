package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 统一支付创建响应 DTO
 * payment_data: 支付宝为 order_string，微信为调起支付的参数
 */
data class UnifiedPaymentCreateResponseDto(
    @SerializedName("payment_id") val paymentId: Long? = null,
    @SerializedName("payment_no") val paymentNo: String = "",
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("amount") val amount: Double,
    @SerializedName("status") val status: String? = null,
    @SerializedName("payment_data") val paymentData: Map<String, Any>? = null,
    @SerializedName("expire_time") val expireTime: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
