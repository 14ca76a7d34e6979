package com.sydetor.customer.data.model

/**
 * 支付记录分页结果
 */
data class PaymentQueryResponse(
    val records: List<CustomerPaymentRecord>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int
)
