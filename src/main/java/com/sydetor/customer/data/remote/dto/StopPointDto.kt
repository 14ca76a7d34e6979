/*
 * Gson-mapped latitude and longitude of one route stop, with an optional stop type string.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class StopPointDto(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("stop_type")
    val stopType: String? = null,
)
