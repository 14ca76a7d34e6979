package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 加价支付确认
 */
data class PriceIncreasePaymentConfirmDto(
    @SerializedName("increase_id") val increaseId: Long,
    @SerializedName("payment_transaction_id") val paymentTransactionId: String,
    @SerializedName("payment_amount") val paymentAmount: Double
)
