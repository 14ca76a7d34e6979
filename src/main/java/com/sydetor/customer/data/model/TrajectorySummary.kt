package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 行程汇总
 */
@Serializable
data class TrajectorySummary(
    val totalPoints: Int,
    val totalDistance: Int,
    val totalDuration: Int,
    val startTime: String,
    val endTime: String,
    val averageSpeed: Double,
    val maxSpeed: Double,
    val stopCount: Int,
    val totalStopDuration: Int
)
