/*
 * Describes one cargo line item with its name, quantity, weight, volume, value and packaging.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson maps the snake_case keys through SerializedName; kotlinx.serialization ignores that
 * annotation and uses the property names instead.
 */
@Serializable
data class DetailedCargoItem(
    @SerializedName("item_name") val itemName: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("weight") val weight: Double,
    @SerializedName("volume") val volume: Double,
    @SerializedName("value") val value: Double,
    @SerializedName("packaging") val packaging: String
)
