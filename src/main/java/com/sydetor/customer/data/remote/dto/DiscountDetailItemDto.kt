package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 优惠明细项 DTO
 */
data class DiscountDetailItemDto(
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("coupon_code") val couponCode: String? = null
)
