/*
 * Outcomes a payment flow can report: success, cancellation, an error with its message, or still
 * processing.
 */
package com.sydetor.customer.ui.payment

sealed class PaymentEvent {
    object Success : PaymentEvent()
    object Cancelled : PaymentEvent()
    data class Error(val message: String) : PaymentEvent()
    object Processing : PaymentEvent()
}
