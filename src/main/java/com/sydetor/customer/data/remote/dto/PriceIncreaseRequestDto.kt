package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 加价请求
 */
data class PriceIncreaseRequestDto(
    @SerializedName("increase_amount") val increaseAmount: Double,
    @SerializedName("reason") val reason: String = "提高接单率",
    @SerializedName("payment_method") val paymentMethod: String? = null
)
