package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单详情中的司机信息 DTO
 */
data class DriverInfoDto(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("vehicle_number") val vehicleNumber: String = "",
    @SerializedName("vehicle_type") val vehicleType: String = "",
    @SerializedName("rating") val rating: Double = 0.0,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("vehicle_capacity") val vehicleCapacity: Double? = null,
    @SerializedName("vehicle_volume") val vehicleVolume: Double? = null,
    @SerializedName("vehicle_length") val vehicleLength: Double? = null,
    @SerializedName("vehicle_width") val vehicleWidth: Double? = null,
    @SerializedName("vehicle_height") val vehicleHeight: Double? = null,
    @SerializedName("current_available_weight") val currentAvailableWeight: Double? = null,
    @SerializedName("current_available_volume") val currentAvailableVolume: Double? = null
)
