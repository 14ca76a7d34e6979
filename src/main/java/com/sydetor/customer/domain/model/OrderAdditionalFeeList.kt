/*
 * Pairs an order's fee totals with its individual fee records.
 */
package com.sydetor.customer.domain.model

data class OrderAdditionalFeeList(
    val summary: OrderAdditionalFeeSummary,
    val fees: List<OrderAdditionalFee>
)
