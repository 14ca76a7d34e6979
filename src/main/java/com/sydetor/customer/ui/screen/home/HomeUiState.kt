/*
 * Immutable snapshot of home screen data; the defaults give an idle state with no user, orders or
 * error.
 */
package com.sydetor.customer.ui.screen.home

import com.sydetor.customer.data.model.UserInfo
import com.sydetor.customer.domain.model.Order

data class HomeUiState(
    val user: UserInfo? = null,
    val recentOrders: List<Order> = emptyList(),
    val nearbyDriversCount: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null
)
