/*
 * Keeps a newest-first list of pushed orders and an unread counter in memory as StateFlows for
 * observers, plus a status map keyed by order ID. Each change copies the current list, edits the
 * copy and assigns it back, so collectors receive a new list value. The status map can hold IDs
 * that are not in the list, because updateOrderStatus writes it even when no list entry matches.
 */
package com.sydetor.customer.push

import logging.AppLogger
import app.push2.OrderPushMessage
import app.push2.withStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class OrderPushManager @Inject constructor() {

    private val _newOrders = MutableStateFlow<List<OrderPushMessage>>(emptyList())
    val newOrders: StateFlow<List<OrderPushMessage>> = _newOrders.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    private val orderStatusMap = mutableMapOf<String, String>()

    fun addNewOrder(order: OrderPushMessage) {
        val currentList = _newOrders.value.toMutableList()

        // A duplicate ID refreshes only the status map; the list entry and the unread count stay
        // as they were.
        if (currentList.any { it.orderId == order.orderId }) {
            AppLogger.i("订单已存在: ${order.orderId}")
            orderStatusMap[order.orderId] = order.status
            return
        }

        // Inserting at index 0 keeps the newest order first, which is what getLatestOrder returns.
        currentList.add(0, order)
        _newOrders.value = currentList
        // The unread count rises only here, once per distinct order; removeOrder leaves it
        // unchanged.
        _unreadCount.value = _unreadCount.value + 1
        AppLogger.i("添加新订单: ${order.orderId}")
        orderStatusMap[order.orderId] = order.status
    }

    fun updateOrderStatus(orderId: String, status: String) {
        orderStatusMap[orderId] = status

        val currentList = _newOrders.value.toMutableList()
        val index = currentList.indexOfFirst { it.orderId == orderId }
        if (index != -1) {
            currentList[index] = currentList[index].withStatus(status)
            _newOrders.value = currentList
        }

        AppLogger.i("更新订单状态: orderId=$orderId, status=$status")
    }

    fun removeOrder(orderId: String) {
        val currentList = _newOrders.value.toMutableList()
        currentList.removeAll { it.orderId == orderId }
        _newOrders.value = currentList
        orderStatusMap.remove(orderId)
        AppLogger.i("移除订单: $orderId")
    }

    fun markOrderAsRead(orderId: String) {
        if (_unreadCount.value > 0) {
            // Floored at zero and not tied to the ID, so marking the same order twice lowers the
            // count twice, while a count of 0 stays 0.
            _unreadCount.value = _unreadCount.value - 1
        }
        AppLogger.i("标记订单为已读: $orderId")
    }

    fun clearAllOrders() {
        _newOrders.value = emptyList()
        orderStatusMap.clear()
        _unreadCount.value = 0
        AppLogger.i("清除所有订单")
    }

    fun getOrderStatus(orderId: String): String? = orderStatusMap[orderId]

    /**
     * 获取最新订单消息
     */
    fun getLatestOrder(): OrderPushMessage? {
        return _newOrders.value.firstOrNull()
    }
}
