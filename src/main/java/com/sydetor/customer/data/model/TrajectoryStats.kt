/*
 * Plain summary totals for a trajectory: point count, distance, duration, speeds and time range.
 */
package com.sydetor.customer.data.model

data class TrajectoryStats(
    val totalPoints: Int,
    val totalDistance: Double,
    val totalDuration: Long,
    val averageSpeed: Double,
    val maxSpeed: Double,
    val startTime: Long,
    val endTime: Long
)
