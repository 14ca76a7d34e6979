/*
 * One cargo entry: weight in kilograms, volume in cubic metres and a quantity, under snake_case
 * JSON keys; name and remarks may be null.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PriceCargoItemDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("weight_kg") val weightKg: Double,
    @SerializedName("volume_m3") val volumeM3: Double,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("remarks") val remarks: String? = null
)
