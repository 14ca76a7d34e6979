package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付宝H5支付请求
 */
data class AlipayH5PayRequest(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("payment_mode") val paymentMode: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("return_url") val returnUrl: String? = null,
    @SerializedName("quit_url") val quitUrl: String? = null
)
