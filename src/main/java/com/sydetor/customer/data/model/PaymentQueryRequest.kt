package com.sydetor.customer.data.model

/**
 * 支付记录查询条件
 */
data class PaymentQueryRequest(
    val page: Int = 1,
    val pageSize: Int = 20,
    val status: String? = null
)
