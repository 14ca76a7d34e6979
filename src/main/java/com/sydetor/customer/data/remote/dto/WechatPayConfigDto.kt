package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 微信支付配置响应 DTO
 */
data class WechatPayConfigDto(
    /** 微信 App ID（必填） */
    @SerializedName("appId")
    val appId: String,
    
    /** 微信商户 ID（必填） */
    @SerializedName("merchantId")
    val merchantId: String,
    
    /** 是否启用微信支付（必填） */
    @SerializedName("enabled")
    val enabled: Boolean,
    
    /** 配置说明（必填） */
    @SerializedName("description")
    val description: String
)
