package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单跟踪记录 DTO
 */
data class OrderTrackingItemDto(
    @SerializedName("status") val status: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("created_at") val createdAt: String
)
