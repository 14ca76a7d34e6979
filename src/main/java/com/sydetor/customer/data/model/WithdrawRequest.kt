package com.sydetor.customer.data.model

/**
 * 提现请求数据模型
 */
data class WithdrawRequest(
    val amount: Double,
    val paymentPassword: String,
    val accountType: String,
    val accountNo: String,
    val accountName: String,
    val bankName: String?
)
