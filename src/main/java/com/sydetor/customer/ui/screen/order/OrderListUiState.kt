/*
 * Immutable order list screen state: orders kept in three lists plus tab, search, loading, error
 * and connection fields; defaults give an empty, idle, disconnected screen on the active tab.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.service.ConnectionState

data class OrderListUiState(
    val isLoading: Boolean = false,
    val activeOrders: List<Order> = emptyList(),
    val completedOrders: List<Order> = emptyList(),
    val cancelledOrders: List<Order> = emptyList(),
    val selectedTab: OrderTab = OrderTab.ACTIVE,
    val searchQuery: String = "",
    val errorMessage: String? = null,
    // 连接状态
    val connectionState: ConnectionState = ConnectionState.DISCONNECTED
)
