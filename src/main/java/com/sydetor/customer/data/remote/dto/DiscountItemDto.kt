package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 优惠项 DTO
 */
data class DiscountItemDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("type")
    val type: String,
    @SerializedName("coupon_code")
    val couponCode: String? = null
)
