package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端支付状态DTO
 *
 * 用途：查询支付状态时的响应数据
 */
data class CustomerPaymentStatusResponse(
    @SerializedName("payment_id")
    val paymentId: Long,

    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("status")
    val status: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("payment_method")
    val paymentMethod: String,

    @SerializedName("out_trade_no")
    val outTradeNo: String,

    @SerializedName("transaction_id")
    val transactionId: String? = null,

    @SerializedName("paid_at")
    val paidAt: String? = null
)
