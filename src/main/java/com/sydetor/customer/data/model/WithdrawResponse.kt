package com.sydetor.customer.data.model

/**
 * 提现响应数据模型
 */
data class WithdrawResponse(
    val transactionId: Long,
    val transactionNo: String,
    val amount: Double,
    val fee: Double,
    val actualAmount: Double,
    val estimatedArrival: String
)
