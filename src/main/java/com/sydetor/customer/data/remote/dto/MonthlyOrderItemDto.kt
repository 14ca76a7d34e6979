/*
 * Gson model of one order in a monthly account listing, mapping snake_case JSON keys to
 * properties.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MonthlyOrderItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("monthly_account_id") val monthlyAccountId: Long,
    @SerializedName("origin_address") val originAddress: String,
    @SerializedName("destination_address") val destinationAddress: String,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("status") val status: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("settlement_status") val settlementStatus: String?
)
