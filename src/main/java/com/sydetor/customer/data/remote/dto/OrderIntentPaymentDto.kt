/*
 * Carries the payment block nested inside an order-intent creation reply, read by Gson by key
 * name; paymentId is a non-null Long and every other field is a nullable String.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OrderIntentPaymentDto(
    @SerializedName("payment_id")
    val paymentId: Long,
    @SerializedName("payment_type")
    val paymentType: String?,
    @SerializedName("pay_url")
    val payUrl: String?,
    @SerializedName("order_info")
    val orderInfo: String?,
    @SerializedName("out_trade_no")
    val outTradeNo: String?,
    @SerializedName("expire_time")
    val expireTime: String?,
    @SerializedName("alipay_environment")
    val alipayEnvironment: String?
)
