/*
 * Holds the reply to an invoice tax payment request, mapped by Gson from PascalCase keys; the URL
 * and payment data can be null.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateInvoiceTaxPaymentResponseDto(
    @SerializedName("PaymentOrderId")
    val paymentOrderId: String,
    
    @SerializedName("Amount")
    val amount: Double,
    
    @SerializedName("PaymentUrl")
    val paymentUrl: String?,
    
    @SerializedName("PaymentData")
    val paymentData: String?
)
