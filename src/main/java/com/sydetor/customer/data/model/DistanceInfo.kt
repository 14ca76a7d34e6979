/*
 * Pairs a distance in whole meters with an optional ready-made display string, which may be null.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DistanceInfo(
    @SerializedName("meters") val meters: Int,
    @SerializedName("formatted") val formatted: String?
)
