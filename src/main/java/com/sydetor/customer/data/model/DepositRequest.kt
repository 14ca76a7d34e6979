package com.sydetor.customer.data.model

/**
 * 充押金请求
 */
data class DepositRequest(
    val amount: Double,
    val paymentMethod: String
)
