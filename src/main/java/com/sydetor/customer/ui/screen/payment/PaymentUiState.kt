/*
 * Immutable snapshot of the payment screen's state. The defaults describe an empty order with a
 * zero amount, ALIPAY preselected, no loading or processing, no success and no messages.
 */
package com.sydetor.customer.ui.screen.payment

import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.ui.payment.OrderDetailsForPayment

data class PaymentUiState(
    val orderId: String = "",
    val orderNumber: String? = null,
    val amount: Double = 0.0,
    val description: String? = null,
    val driverAssigned: Boolean? = null,
    val orderDetails: OrderDetailsForPayment? = null,
    val selectedPaymentMethod: PaymentMethod = PaymentMethod.ALIPAY,
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val paymentSuccess: Boolean = false,
    val isAlreadyPaid: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null
)
