package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 加价记录
 */
data class PriceIncreaseRecordDto(
    @SerializedName("id") val id: Long,
    @SerializedName("increase_amount") val increaseAmount: Double,
    @SerializedName("before_price") val beforePrice: Double,
    @SerializedName("after_price") val afterPrice: Double,
    @SerializedName("reason") val reason: String,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("created_at") val createdAt: String
)
