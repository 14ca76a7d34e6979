/*
 * Totals for one order's additional fees: the summed amount and the fee count.
 */
package com.sydetor.customer.domain.model

data class OrderAdditionalFeeSummary(
    val orderId: String,
    val orderNumber: String,
    val totalAmount: Double,
    val feeCount: Int
)
