package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Credit Check Request DTO
 * Used to check if a monthly account customer has sufficient credit for an order
 */
data class CreditCheckRequestDto(
    @SerializedName("monthly_account_id")
    val monthlyAccountId: Long,
    
    @SerializedName("order_amount")
    val orderAmount: Double
)
