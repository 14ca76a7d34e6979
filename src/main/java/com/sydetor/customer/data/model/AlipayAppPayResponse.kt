package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付宝App支付响应
 */
data class AlipayAppPayResponse(
    @SerializedName("payment_id") val paymentId: Long,
    @SerializedName("order_string") val orderString: String,
    @SerializedName("out_trade_no") val outTradeNo: String,
    @SerializedName("expire_time") val expireTime: String
)
