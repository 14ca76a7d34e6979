/*
 * Holds a driver's live-tracking snapshot with snake_case JSON keys for Gson, and converts it into
 * the fuller DriverLocation model. The scalar fields pass through unchanged, while each nested
 * Simple* object is rebuilt as its DriverLocation counterpart.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property is a required, non-null constructor parameter with no default value.
 */
@Serializable
data class SimpleDriverLocation(
    @SerializedName("driver_id")
    val driverId: Int,

    @SerializedName("driver_name")
    val driverName: String,

    @SerializedName("driver_phone")
    val driverPhone: String,

    @SerializedName("vehicle_info")
    val vehicleInfo: SimpleVehicleInfo,

    @SerializedName("current_location")
    val currentLocation: SimpleLocationInfo,

    @SerializedName("status")
    val status: String,

    @SerializedName("status_description")
    val statusDescription: String,

    @SerializedName("last_update_time")
    val lastUpdateTime: String,

    @SerializedName("distance_to_destination")
    val distanceToDestination: SimpleDistanceInfo,

    @SerializedName("estimated_arrival")
    val estimatedArrival: SimpleArrivalInfo
) {
    /**
     * Builds a new DriverLocation in one pass with no checks or fallbacks. The vehicle's
     * plateNumber becomes vehicleNumber, distance and arrival are copied field by field, and
     * status strings and timestamps are passed through as given.
     */
    fun toDriverLocation(): DriverLocation {
        // LocationInfo is filled by position, so its parameter order must match the constructor's.
        return DriverLocation(
            driverId = driverId,
            driverName = driverName,
            driverPhone = driverPhone,
            vehicleInfo = VehicleInfo(
                vehicleNumber = vehicleInfo.plateNumber,
                vehicleType = vehicleInfo.vehicleType,
                loadCapacity = vehicleInfo.loadCapacity
            ),
            // Only the coordinates are known here; the remaining fields get empty/zero values.
            currentLocation = LocationInfo(
                currentLocation.latitude,
                currentLocation.longitude,
                "",
                0.0,
                0.0,
                "",
                0.0,
                0,
                false,
                0
            ),
            status = status,
            statusDescription = statusDescription,
            lastUpdateTime = lastUpdateTime,
            distanceToDestination = DistanceInfo(
                meters = distanceToDestination.meters,
                formatted = distanceToDestination.formatted
            ),
            estimatedArrival = ArrivalInfo(
                timestamp = estimatedArrival.timestamp,
                formatted = estimatedArrival.formatted
            )
        )
    }
}
