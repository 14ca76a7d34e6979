package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付宝App支付请求
 */
data class AlipayAppPayRequest(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("payment_mode") val paymentMode: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null
)
