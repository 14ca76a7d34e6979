package com.sydetor.customer.data.model

/**
 * 分页信息
 */
data class WalletPagination(
    val currentPage: Int,
    val pageSize: Int,
    val total: Int,
    val totalPages: Int
)
