package com.sydetor.customer.domain.model.shipment

/**
 * 订意图状态
 */
data class OrderIntentStatus(
    val intentId: Long,
    val status: String,
    val reservedOrderNumber: String,
    val orderId: Long?,
    val orderNumber: String?,
    val paymentId: Long?,
    val failReason: String?,
)
