package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 下单时的发票预约信息
 */
data class InvoiceTaxPaymentDto(
    @SerializedName("InvoiceTitle")
    val invoiceTitle: String? = null,
    @SerializedName("TaxNumber")
    val taxNumber: String? = null
)
