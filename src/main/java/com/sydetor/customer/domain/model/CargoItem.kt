package com.sydetor.customer.domain.model

import com.google.gson.annotations.SerializedName

/**
 * 货物详情
 */
data class CargoItem(
    @SerializedName("name") val name: String?,
    @SerializedName("volume") val volume: Double?,
    @SerializedName("weight") val weight: Double?,
    @SerializedName("maxWidth") val maxWidth: Float?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("isFragile") val isFragile: Boolean?,
    @SerializedName("isInsured") val isInsured: Boolean?,
    @SerializedName("maxHeight") val maxHeight: Float?,
    @SerializedName("maxLength") val maxLength: Float?,
    @SerializedName("cargoTypeId") val cargoTypeId: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("insuredValue") val insuredValue: Double?,
    @SerializedName("specialNeeds") val specialNeeds: String?
)
