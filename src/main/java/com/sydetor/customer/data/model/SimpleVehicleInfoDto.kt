/*
 * Carries a vehicle's plate number, type and load capacity as strings, with Gson mapping each
 * snake_case JSON key onto its camelCase property.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class SimpleVehicleInfoDto(
    @SerializedName("plate_number")
    val plateNumber: String,
    
    @SerializedName("vehicle_type")
    val vehicleType: String,
    
    @SerializedName("load_capacity")
    val loadCapacity: String
)
