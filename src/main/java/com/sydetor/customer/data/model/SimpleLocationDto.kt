/*
 * Gson-mapped coordinate pair with a constant placeholder address.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Simple location DTO
 */
data class SimpleLocationDto(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
) {
    /**
     * Getter-only property with no backing field, so Gson never reads or writes it.
     */
    val address: String get() = "位置信息获取中..."
}
