package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付请求数据模型
 */
data class WechatPaymentRequest(
    @SerializedName("businessType")
    val businessType: String, // 业务类型
    @SerializedName("businessId")
    val businessId: String,   // 业务ID
    @SerializedName("amount")
    val amount: Double,       // 支付金额
    @SerializedName("subject")
    val subject: String,      // 商品标题
    @SerializedName("description")
    val description: String? = null, // 商品描述
    @SerializedName("clientType")
    val clientType: String = "customer", // 客户端类型
    @SerializedName("platform")
    val platform: String = "android",   // 平台
    @SerializedName("clientIp")
    val clientIp: String? = null,       // 客户端IP
    @SerializedName("notifyUrl")
    val notifyUrl: String? = null,      // 回调URL
    @SerializedName("attach")
    val attach: String? = null          // 附加数据
)
