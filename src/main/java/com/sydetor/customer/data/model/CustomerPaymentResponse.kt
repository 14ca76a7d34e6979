package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端支付创建响应DTO
 */
data class CustomerPaymentResponse(
    @SerializedName("payment_id")
    val paymentId: Long,

    @SerializedName("out_trade_no")
    val outTradeNo: String,

    @SerializedName("payment_params")
    val paymentParams: Map<String, String>  // 支付参数
)
