package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 简化的到达信息（用于 kotlinx.serialization）
 */
@Serializable
data class SimpleArrivalInfo(
    @SerializedName("formatted") val formatted: String,
    @SerializedName("timestamp") val timestamp: String
)
