package com.sydetor.customer.domain.model

import com.google.gson.annotations.SerializedName

/**
 * 支付状态响应（支持Gson序列化/反序列化）
 */
data class PaymentStatusResponse(
    @SerializedName("payment_id")
    val paymentId: Long,

    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("payment_method")
    val paymentMethod: String,

    @SerializedName("total_amount")
    val totalAmount: Double,

    @SerializedName("status")
    val status: String,

    @SerializedName("transaction_id")
    val transactionId: String? = null,

    @SerializedName("paid_at")
    val paidAt: String? = null
)
