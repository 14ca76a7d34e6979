/*
 * Carries a delivery price estimate request as a Gson-mapped data class, where each
 * @SerializedName gives the snake_case JSON key for a camelCase property. Only the origin and
 * destination coordinates and the actual weight are required.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every other parameter defaults to null, so callers can pass just those five values by name.
 * Stops and items nest StopPointDto and CargoItemDto lists.
 */
data class PriceEstimateRequestDto(
    @SerializedName("origin_lat") val originLat: Double,
    @SerializedName("origin_lng") val originLng: Double,
    @SerializedName("destination_lat") val destinationLat: Double,
    @SerializedName("destination_lng") val destinationLng: Double,
    @SerializedName("distance_km") val distanceKm: Double? = null,

    @SerializedName("actual_weight_kg") val actualWeightKg: Double,
    @SerializedName("actual_volume_m3") val actualVolumeM3: Double? = null,

    @SerializedName("region_code") val regionCode: String? = null,
    @SerializedName("time_str") val timeStr: String? = null,
    @SerializedName("duration_min") val durationMin: Int? = null,
    @SerializedName("car_type") val carType: String? = null,
    @SerializedName("stops") val stops: List<StopPointDto>? = null,

    @SerializedName("service_type") val serviceType: String? = null,
    @SerializedName("vehicle_type_id") val vehicleTypeId: String? = null,
    @SerializedName("items") val items: List<CargoItemDto>? = null,
    @SerializedName("appointment_time") val appointmentTime: String? = null,
    @SerializedName("coupon_code") val couponCode: String? = null,
)
