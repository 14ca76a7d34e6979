/*
 * Invoice details for one order; taxNumber is optional and defaults to null.
 */
package com.sydetor.customer.domain.model

data class InvoiceRequest(
    val orderId: String,
    val invoiceType: InvoiceType,
    val title: String,
    val taxNumber: String? = null,
    val email: String
)
