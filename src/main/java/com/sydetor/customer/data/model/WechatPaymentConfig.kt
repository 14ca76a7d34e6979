package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付配置
 */
data class WechatPaymentConfig(
    @SerializedName("appId") val appId: String,
    @SerializedName("merchantId") val merchantId: String,
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("description") val description: String = ""
)
