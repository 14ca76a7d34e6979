package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 加价响应
 */
data class PriceIncreaseResponseDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("original_price") val originalPrice: Double,
    @SerializedName("increase_amount") val increaseAmount: Double,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("increase_id") val increaseId: Long,
    @SerializedName("payment_required") val paymentRequired: Boolean = false,
    @SerializedName("payment_url") val paymentUrl: String? = null
)
