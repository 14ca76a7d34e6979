/*
 * Records one logged contact as timestamp, type, direction, an integer duration and a description,
 * none nullable.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The Gson key names equal the property names, so Gson and kotlinx.serialization read and write
 * identical JSON keys.
 */
@Serializable
data class ContactHistoryEntry(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("type") val type: String,
    @SerializedName("direction") val direction: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("description") val description: String
)
