package com.sydetor.customer.data.model

/**
 * 钱包信息响应
 */
data class WalletInfoResponse(
    val balance: Double,
    val availableBalance: Double,
    val frozenAmount: Double,
    val totalIncome: Double,
    val totalWithdraw: Double,
    val status: String,
    val hasPaymentPwd: Boolean
)
