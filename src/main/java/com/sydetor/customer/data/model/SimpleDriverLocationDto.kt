package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * DTO models for API communication - Simple Version
 */

/**
 * Driver location DTO from API - Simplified version
 */
data class SimpleDriverLocationDto(
    @SerializedName("driver_id")
    val driverId: Int,
    @SerializedName("driver_name")
    val driverName: String,
    @SerializedName("driver_phone")
    val driverPhone: String,
    @SerializedName("vehicle_info")
    val vehicleInfo: SimpleVehicleInfoDto,
    @SerializedName("current_location")
    val currentLocation: SimpleLocationDto,
    @SerializedName("status")
    val status: String,
    @SerializedName("status_description")
    val statusDescription: String,
    @SerializedName("last_update_time")
    val lastUpdateTime: String,
    @SerializedName("distance_to_destination")
    val distanceToDestination: SimpleDistanceDto,
    @SerializedName("estimated_arrival")
    val estimatedArrival: SimpleArrivalDto
)
