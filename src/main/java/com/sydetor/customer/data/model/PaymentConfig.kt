package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付配置（GET api/v1/payment/config）
 */
data class PaymentConfig(
    @SerializedName("alipay") val alipay: AlipayPaymentConfig? = null,
    @SerializedName("wechat") val wechat: WechatPaymentConfig? = null
)
