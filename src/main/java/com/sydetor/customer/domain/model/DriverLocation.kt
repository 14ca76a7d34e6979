package com.sydetor.customer.domain.model

/**
 * 司机实时位置数据
 */
data class DriverLocation(
        val driverId: String,
        val driverName: String,
        val driverPhone: String,
        val vehicleInfo: VehicleInfo,
        val currentLocation: LocationInfo,
        val status: DriverStatus,
        val lastUpdateTime: String,
        val distanceToDestination: DistanceInfo,
        val estimatedArrival: ArrivalInfo
)
