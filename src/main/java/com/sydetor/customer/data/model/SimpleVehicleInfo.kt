package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Simple vehicle info
 */
@Serializable
data class SimpleVehicleInfo(
    @SerializedName("plate_number")
    val plateNumber: String,

    @SerializedName("vehicle_type")
    val vehicleType: String,

    @SerializedName("load_capacity")
    val loadCapacity: String
)
