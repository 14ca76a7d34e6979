package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.OrderStatus

/**
 * Recent Orders UI State
 */
data class RecentOrdersUiState(
    val orders: List<Order> = emptyList(),
    val allOrders: List<Order> = emptyList(), // 全部订单（不过滤）
    val isLoading: Boolean = false,
    val error: String? = null,
    val showFilter: Boolean = false,
    val filterStatus: OrderStatus? = null,
    val message: String? = null
)
