/*
 * Groups one order's route analytics (efficiency, deviations, speed and stops) into a single
 * serializable record keyed by orderId.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TrajectoryAnalytics(
    val orderId: String,
    val efficiency: RouteEfficiency,
    val deviations: List<RouteDeviation>,
    val speedAnalysis: SpeedAnalysis,
    val stopAnalysis: StopAnalysis
)
