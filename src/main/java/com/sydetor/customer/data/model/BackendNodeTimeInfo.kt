package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

// 节点时间信息
@Serializable
data class BackendNodeTimeInfo(
    @SerializedName("planned_arrival")
    val plannedArrival: String? = null,
    @SerializedName("actual_arrival")
    val actualArrival: String? = null,
    @SerializedName("planned_completion")
    val plannedCompletion: String? = null,
    @SerializedName("actual_completion")
    val actualCompletion: String? = null,
    @SerializedName("estimated_arrival")
    val estimatedArrival: String? = null,
    @SerializedName("estimated_completion")
    val estimatedCompletion: String? = null,
    @SerializedName("duration_minutes")
    val durationMinutes: Int? = null
)
