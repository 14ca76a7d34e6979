/*
 * Holds a deposit's result; paymentUrl, paymentQrCode and paymentDeeplink are nullable, so any of
 * them may be absent.
 */
package com.sydetor.customer.data.model

data class DepositResponse(
    val transactionId: Long,
    val transactionNo: String,
    val amount: Double,
    val paymentMethod: String,
    val paymentUrl: String?,
    val paymentQrCode: String?,
    val paymentDeeplink: String?
)
