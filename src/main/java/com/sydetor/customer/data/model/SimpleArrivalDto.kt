package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 简化的到达信息 DTO（用于 Gson 解析）
 */
data class SimpleArrivalDto(
    @SerializedName("formatted")
    val formatted: String,
    @SerializedName("timestamp")
    val timestamp: String
)
