package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 车辆信息（车牌号在不同接口中名为 plate_number / vehicle_number / license_plate）
 */
@Serializable
data class VehicleInfo(
    @SerializedName("plate_number") val plateNumber: String = "",
    @SerializedName("vehicle_type") val vehicleType: String = "",
    @SerializedName("load_capacity") val loadCapacity: String = "",
    @SerializedName("vehicle_number") val vehicleNumber: String = "",
    @SerializedName("license_plate") val licensePlate: String = "",
    @SerializedName("color") val color: String = ""
)
