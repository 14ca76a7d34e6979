/*
 * Carries the order id, optional order number, amount, description and optional order details into
 * payment, and the only public constructor fixes the transaction source.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.ui.payment.OrderDetailsForPayment

/**
 * 支付页面启动数据
 * 包含支付所需的订单信息
 */
internal data class PaymentLaunchData private constructor(
    val orderId: String,
    val orderNumber: String?,
    val amount: Double,
    val description: String,
    /**
     * 交易来源
     */
    val source: String,
    val orderDetails: OrderDetailsForPayment?,
) {
    /**
     * Passes "create_order" as source, so every instance built outside the class carries that
     * value.
     */
    constructor(
        orderId: String,
        orderNumber: String?,
        amount: Double,
        description: String,
        orderDetails: OrderDetailsForPayment?,
    ) : this(orderId, orderNumber, amount, description, "create_order", orderDetails)
}
