/*
 * Holds one line item of an order as Gson reads it by key name, with its cargo type, weight,
 * volume, quantity and fragile and insured flags.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * insuredValue, description and specialNeeds are nullable NullFloat64Dto and NullStringDto values
 * that default to null when Kotlin code calls this constructor without them.
 */
data class OrderItemDetailDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("cargo_type_id")
    val cargoTypeId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("volume")
    val volume: Double,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("is_fragile")
    val isFragile: Boolean,
    @SerializedName("is_insured")
    val isInsured: Boolean,
    @SerializedName("insured_value")
    val insuredValue: NullFloat64Dto? = null,
    @SerializedName("description")
    val description: NullStringDto? = null,
    @SerializedName("special_needs")
    val specialNeeds: NullStringDto? = null,
    @SerializedName("created_at")
    val createdAt: String
)
