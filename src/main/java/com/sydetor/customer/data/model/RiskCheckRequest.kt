package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 风控检查请求
 */
data class RiskCheckRequest(
    @SerializedName("user_id")
    val userId: Long,
    
    @SerializedName("amount")
    val amount: Double,
    
    @SerializedName("payment_method")
    val paymentMethod: String,
    
    @SerializedName("client_ip")
    val clientIP: String,
    
    @SerializedName("device_id")
    val deviceId: String? = null,
    
    @SerializedName("order_id")
    val orderId: Long? = null // 可选
)
