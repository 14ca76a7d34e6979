/*
 * Holds one order's driver, vehicle, time range and track points; the distance, duration and speed
 * totals default to zero when not given.
 */
package com.sydetor.customer.data.model

data class TrajectoryData(
    val orderId: String,
    val driverId: String,
    val driverName: String,
    val vehicleInfo: VehicleInfo,
    val startTime: Long,
    val endTime: Long,
    val trackPoints: List<TrajectoryPoint>,
    val totalDistance: Double = 0.0,
    val totalDuration: Long = 0L,
    val averageSpeed: Double = 0.0
)
