/*
 * Gson data holder for an invoice tax payment response that maps capitalized JSON keys to
 * properties; only the Required flag is non-nullable, and every other field is nullable.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InvoiceTaxPaymentResponseDto(
    @SerializedName("Required") val required: Boolean,
    @SerializedName("Amount") val amount: Double?,
    @SerializedName("Status") val status: String?,
    @SerializedName("PaymentMethod") val paymentMethod: String?,
    @SerializedName("PaymentReference") val paymentReference: String?,
    @SerializedName("InvoiceTaxRate") val invoiceTaxRate: Double?,
    @SerializedName("UpdatedAt") val updatedAt: String?,
)
