/*
 * Carries planned, actual and estimated arrival and completion times as nullable strings, plus a
 * duration that defaults to zero.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys apply only to Gson, while kotlinx serialization keeps the Kotlin property
 * names because no SerialName is given.
 */
@Serializable
data class TimeInfo(
    @SerializedName("planned_arrival")
    val plannedArrival: String?,
    
    @SerializedName("actual_arrival")
    val actualArrival: String?,
    
    @SerializedName("planned_completion")
    val plannedCompletion: String?,
    
    @SerializedName("actual_completion")
    val actualCompletion: String?,
    
    @SerializedName("estimated_arrival")
    val estimatedArrival: String?,
    
    @SerializedName("estimated_completion")
    val estimatedCompletion: String?,
    
    @SerializedName("duration_minutes")
    val durationMinutes: Int = 0
)
