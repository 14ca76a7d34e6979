package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Credit Check Response DTO
 * Contains credit availability information and limits
 */
data class CreditCheckResponseDto(
    @SerializedName("available")
    val available: Boolean,
    
    @SerializedName("credit_limit")
    val creditLimit: Double,
    
    @SerializedName("credit_used")
    val creditUsed: Double,
    
    @SerializedName("credit_available")
    val creditAvailable: Double,
    
    @SerializedName("order_amount")
    val orderAmount: Double,
    
    @SerializedName("remaining_after_order")
    val remainingAfterOrder: Double?,
    
    @SerializedName("message")
    val message: String?
)
