package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 到达信息
 */
@Serializable
data class ArrivalInfo(
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("formatted") val formatted: String? // 格式化时间
)
