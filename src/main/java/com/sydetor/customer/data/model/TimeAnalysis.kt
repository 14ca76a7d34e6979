/*
 * Immutable record of planned against actual duration, delay and on-time performance.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeAnalysis(
    val plannedDuration: Int,
    val actualDuration: Int,
    val delayMinutes: Int,
    val onTimePerformance: Double
)
