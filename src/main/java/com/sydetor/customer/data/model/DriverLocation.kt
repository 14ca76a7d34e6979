/*
 * Holds one driver's identity, vehicle, position, distance and arrival estimate as decoded from
 * JSON, with Gson field names matching the snake_case keys. getDriverStatus turns the free-form
 * status string into a DriverStatus value.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 司机位置数据模型
 * Driver Location Data Model
 */
@Serializable
data class DriverLocation(
    @SerializedName("driver_id") val driverId: Int,
    @SerializedName("driver_name") val driverName: String?,
    @SerializedName("driver_phone") val driverPhone: String?,
    @SerializedName("vehicle_info") val vehicleInfo: VehicleInfo,
    @SerializedName("current_location") val currentLocation: LocationInfo,
    @SerializedName("status") val status: String?,
    @SerializedName("status_description") val statusDescription: String?,
    @SerializedName("last_update_time") val lastUpdateTime: String?,
    @SerializedName("distance_to_destination") val distanceToDestination: DistanceInfo,
    @SerializedName("estimated_arrival") val estimatedArrival: ArrivalInfo
) {
    /**
     * 获取司机状态
     */
    fun getDriverStatus(): DriverStatus {
        return try {
            // A null status is treated as "ONLINE". valueOf needs an exact, case-sensitive
            // constant name, so "online" throws.
            DriverStatus.valueOf(status ?: "ONLINE")
        } catch (e: Exception) {
            // Any status string with no matching constant also yields ONLINE rather than an error.
            DriverStatus.ONLINE
        }
    }
}
