package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 支付配置响应 DTO
 */
data class PaymentConfigDto(
    @SerializedName("alipay") val alipay: AlipayConfigDto? = null,
    @SerializedName("wechat") val wechat: WechatPayConfigDto? = null
)
