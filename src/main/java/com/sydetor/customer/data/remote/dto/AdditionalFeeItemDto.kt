/*
 * Carries one named fee entry with its amount and an optional type string.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AdditionalFeeItemDto(
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("type") val type: String? = null
)
