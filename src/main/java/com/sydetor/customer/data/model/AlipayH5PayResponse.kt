package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付宝H5支付响应
 */
data class AlipayH5PayResponse(
    @SerializedName("payment_id") val paymentId: Long,
    @SerializedName("pay_url") val payUrl: String,
    @SerializedName("out_trade_no") val outTradeNo: String,
    @SerializedName("expire_time") val expireTime: String
)
