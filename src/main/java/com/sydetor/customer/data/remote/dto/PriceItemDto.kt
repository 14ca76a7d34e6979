package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 价格项目 DTO
 */
data class PriceItemDto(
    @SerializedName("name")
    val name: String,
    
    @SerializedName("description")
    val description: String? = null,
    
    @SerializedName("amount")
    val amount: Double,
    
    @SerializedName("unit")
    val unit: String?,
    
    @SerializedName("quantity")
    val quantity: Double?,
    
    @SerializedName("unit_price")
    val unitPrice: Double?
)
