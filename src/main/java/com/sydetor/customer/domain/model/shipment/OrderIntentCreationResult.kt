package com.sydetor.customer.domain.model.shipment

/**
 * 创建订意图的结果
 */
data class OrderIntentCreationResult(
    val intentId: Long,
    val reservedOrderNumber: String,
    val payment: OrderIntentPayment?,
    val amount: Double,
    val currency: String,
)
