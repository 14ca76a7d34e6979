/*
 * Holds the reply to order creation, mapped by Gson from snake_case keys: the order identifiers,
 * status, pricing, creation time and the driver matching outcome.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the response comes through as null rather than
 * failing.
 */
data class CreateOrderResponseDto(
    @SerializedName("order_id")
    val orderId: String?,
    
    @SerializedName("order_sn")
    val orderSn: String?,
    
    @SerializedName("status")
    val status: String?,
    
    @SerializedName("total_price")
    val totalPrice: Double?,
    
    @SerializedName("pay_amount")
    val payAmount: Double?,
    
    @SerializedName("created_at")
    val createdAt: String?,
    
    @SerializedName("matched_drivers_count")
    val matchedDriversCount: Int? = 0,
    
    @SerializedName("driver_matching_message")
    val driverMatchingMessage: String? = null
)
