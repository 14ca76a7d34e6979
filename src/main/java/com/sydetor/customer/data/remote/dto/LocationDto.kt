/*
 * Gson model of a lat/lng point with a timestamp string; every field defaults to null.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null,
    @SerializedName("timestamp") val timestamp: String? = null,
)
