package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 加价历史响应
 */
data class PriceIncreaseHistoryDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("original_price") val originalPrice: Double,
    @SerializedName("current_total_price") val currentTotalPrice: Double,
    @SerializedName("total_increase") val totalIncrease: Double,
    @SerializedName("increase_count") val increaseCount: Int,
    @SerializedName("increases") val increases: List<PriceIncreaseRecordDto>
)
