/*
 * Converts the API's driver-location DTO into the domain DriverLocation by copying identity,
 * status, distance and arrival fields. It fills the telemetry fields the DTO lacks with zero or
 * false defaults. The address comes from SimpleLocationDto's constant placeholder getter.
 */
package com.sydetor.customer.data.model

/**
 * Driver tracking conversion - Simple Version
 */

/**
 * Convert SimpleDriverLocationDto to DriverLocation
 */
fun SimpleDriverLocationDto.toDriverLocation(): DriverLocation {
    // lastUpdateTime feeds both the location timestamp and the top-level lastUpdateTime.
    // VehicleInfo is built positionally, so its constructor must take plate, type and capacity in
    // that order. Zeroed speed and isMoving=false mean a parked driver and absent data look
    // identical.
    return DriverLocation(
        driverId = this.driverId,
        driverName = this.driverName,
        driverPhone = this.driverPhone,
        vehicleInfo = VehicleInfo(
            this.vehicleInfo.plateNumber,
            this.vehicleInfo.vehicleType,
            this.vehicleInfo.loadCapacity
        ),
        currentLocation = LocationInfo(
            latitude = this.currentLocation.latitude,
            longitude = this.currentLocation.longitude,
            address = this.currentLocation.address,
            speed = 0.0,  // 默认值
            direction = 0.0,  // 默认值
            timestamp = this.lastUpdateTime,
            accuracy = 0,  // 默认值
            satelliteCount = 0,  // 默认值
            isMoving = false,  // 默认值
            altitude = 0.0
        ),
        status = this.status,
        statusDescription = this.statusDescription,
        lastUpdateTime = this.lastUpdateTime,
        distanceToDestination = DistanceInfo(
            meters = this.distanceToDestination.meters,
            formatted = this.distanceToDestination.formatted
        ),
        estimatedArrival = ArrivalInfo(
            timestamp = this.estimatedArrival.timestamp,
            formatted = this.estimatedArrival.formatted
        )
    )
}
