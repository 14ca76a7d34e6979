package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Invoice tax payment request
 */
data class CreateInvoiceTaxPaymentRequestDto(
    @SerializedName("PaymentMethod")
    val paymentMethod: String = "alipay"
)
