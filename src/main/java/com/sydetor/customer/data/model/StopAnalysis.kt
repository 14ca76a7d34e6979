/*
 * Serializable summary holding stop count, total and average durations, plus per-stop StopInfo
 * details.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StopAnalysis(
    val totalStops: Int,
    val totalStopDuration: Int,
    val averageStopDuration: Int,
    val stops: List<StopInfo>
)
