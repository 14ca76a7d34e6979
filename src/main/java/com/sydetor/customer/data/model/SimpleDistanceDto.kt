package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 简化的距离信息 DTO（用于 Gson 解析）
 */
data class SimpleDistanceDto(
    @SerializedName("formatted")
    val formatted: String,
    @SerializedName("meters")
    val meters: Int
)
