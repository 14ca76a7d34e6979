/*
 * Renders the recent-orders card inside a lazy list item, forwarding the orders and both click
 * callbacks.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.component.OrderCardContent

/**
 * 最近订单列表项
 */
class OrderListItem(
    private val orders: List<Order>,
    private val onViewAll: () -> Unit,
    private val onOrderClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // The expanded state starts false and lives only in remember, so it resets when the item
        // leaves composition; onViewAll serves as the toggle action.
        OrderCardContent(
            orders = orders,
            onToggleClick = onViewAll,
            expanded = remember { mutableStateOf(false) },
            onOrderClick = onOrderClick
        )
    }
}
