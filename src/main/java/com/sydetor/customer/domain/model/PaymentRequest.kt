/*
 * Bundles an order id, payment method and amount, with an optional description, for a payment.
 */
package com.sydetor.customer.domain.model

data class PaymentRequest(
    val orderId: String,
    val paymentMethod: PaymentMethod,
    val amount: Double,
    val description: String = ""
)
