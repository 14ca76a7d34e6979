/*
 * Each subclass describes one order change delivered over the socket. Only OrderCreated carries a
 * whole Order. The others carry the order id plus the fields that changed, and RefreshOrderList
 * carries nothing. Because the class is sealed, a `when` over these events must cover all seven
 * cases or have an else branch.
 */
package com.sydetor.customer.data.websocket

import com.sydetor.customer.domain.model.Order

/**
 * 订单 WebSocket 事件（OrderWebSocketListener 发出，订单列表收听）
 */
sealed class OrderWebSocketEvent {
    data class OrderCreated(val order: Order) : OrderWebSocketEvent()

    data class OrderAccepted(
        val orderId: String,
        val driverId: String,
        val driverName: String?,
        val driverPhone: String?
    ) : OrderWebSocketEvent()

    data class OrderStatusUpdated(
        val orderId: String,
        val orderNumber: String,
        val oldStatus: String?,
        val newStatus: String,
        val detailedStatus: String?,
        val driverId: String?,
        val driverName: String?,
        val driverPhone: String?
    ) : OrderWebSocketEvent()

    data class OrderPriceUpdated(
        val orderId: String,
        val newPrice: Double,
        val increaseAmount: Double
    ) : OrderWebSocketEvent()

    data class OrderCancelled(val orderId: String, val reason: String?) : OrderWebSocketEvent()

    data class OrderCompleted(val orderId: String) : OrderWebSocketEvent()

    /**
     * A single object, so a check for it is an identity comparison and it carries no data.
     */
    object RefreshOrderList : OrderWebSocketEvent()
}
