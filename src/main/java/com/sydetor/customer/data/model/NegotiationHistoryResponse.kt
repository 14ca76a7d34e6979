package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 议价历史响应
 */
data class NegotiationHistoryResponse(
    @SerializedName("code")
    val code: String,
    
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: NegotiationHistoryData,
    
    @SerializedName("timestamp")
    val timestamp: String
)
