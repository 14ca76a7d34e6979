package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 简化的距离信息（用于 kotlinx.serialization）
 */
@Serializable
data class SimpleDistanceInfo(
    @SerializedName("formatted") val formatted: String,
    @SerializedName("meters") val meters: Int
)
