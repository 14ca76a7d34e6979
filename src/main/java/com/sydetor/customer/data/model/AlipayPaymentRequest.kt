package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付请求
 */
data class AlipayPaymentRequest(
    @SerializedName("businessType") val businessType: String,       // 必需
    @SerializedName("businessId") val businessId: String,           // 必需
    @SerializedName("amount") val amount: Double,                   // 必需
    @SerializedName("subject") val subject: String,                 // 必需
    @SerializedName("description") val description: String? = null,
    @SerializedName("clientType") val clientType: String = "customer",
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("notifyUrl") val notifyUrl: String? = null,
    @SerializedName("returnUrl") val returnUrl: String? = null,
    @SerializedName("timeout") val timeout: String = "30m"
)
