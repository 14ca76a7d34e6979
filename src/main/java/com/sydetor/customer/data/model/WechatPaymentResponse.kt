package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付响应数据模型
 */
data class WechatPaymentResponse(
    @SerializedName("paymentId")
    val paymentId: String,      // 支付订单ID
    @SerializedName("appId")
    val appId: String,          // 应用ID
    @SerializedName("partnerId")
    val partnerId: String,      // 商户号
    @SerializedName("prepayId")
    val prepayId: String,       // 预支付交易会话ID
    @SerializedName("packageValue")
    val packageValue: String = "Sign=WXPay", // 扩展字段
    @SerializedName("nonceStr")
    val nonceStr: String,       // 随机字符串
    @SerializedName("timestamp")
    val timestamp: String,      // 时间戳
    @SerializedName("sign")
    val sign: String,           // 签名
    @SerializedName("signType")
    val signType: String = "MD5", // 签名方式
    @SerializedName("extData")
    val extData: String? = null,  // 扩展数据
    @SerializedName("expiresIn")
    val expiresIn: Int,         // 过期时间
    @SerializedName("expiresAt")
    val expiresAt: Long         // 过期时间戳
)
