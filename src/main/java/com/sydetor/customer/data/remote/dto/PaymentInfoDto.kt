package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单支付信息 DTO
 */
data class PaymentInfoDto(
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("paid_at") val paidAt: String? = null,
    @SerializedName("transaction_id") val transactionId: String? = null
)
