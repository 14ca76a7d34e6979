package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 退款查询响应
 */
data class RefundQueryResponse(
    @SerializedName("refundId")
    val refundId: String,
    
    @SerializedName("paymentId")
    val paymentId: String,
    
    @SerializedName("refundAmount")
    val refundAmount: Double,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("refundMethod")
    val refundMethod: String,
    
    @SerializedName("refundTransactionId")
    val refundTransactionId: String? = null,
    
    @SerializedName("refundedAt")
    val refundedAt: Long? = null,
    
    @SerializedName("createdAt")
    val createdAt: Long,
    
    @SerializedName("updatedAt")
    val updatedAt: Long
)
