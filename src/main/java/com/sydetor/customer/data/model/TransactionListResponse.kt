package com.sydetor.customer.data.model

/**
 * 交易列表响应
 */
data class TransactionListResponse(
    val transactions: List<TransactionItem>,
    val pagination: WalletPagination
)
