package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 位置信息（司机定位、节点、证据等共用）
 */
@Serializable
data class LocationInfo(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("address") val address: String = "",
    @SerializedName("speed") val speed: Double = 0.0,
    @SerializedName("direction") val direction: Double = 0.0,
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("altitude") val altitude: Double = 0.0,
    @SerializedName("accuracy") val accuracy: Int = 0,
    @SerializedName("is_moving") val isMoving: Boolean = false,
    @SerializedName("satellite_count") val satelliteCount: Int = 0
)
