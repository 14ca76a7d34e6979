/*
 * Exposes the recent-orders screen state as a StateFlow, fed by a collection of the service's
 * recent-orders flow that starts in init. Each emission stores the full list in allOrders and a
 * copy narrowed by the current filterStatus in orders, so changing the filter never needs a
 * refetch. Refresh calls only ask the service to refresh and rely on that collection to deliver
 * new data. Cancel, rate and reorder post message or error text that clearMessage resets.
 */
package com.sydetor.customer.ui.viewmodel

import logging.AppLogger
import app.api.OrderService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.OrderStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RecentOrdersViewModel @Inject constructor(
    private val orderRepository: OrderService,

) : ViewModel() {

    /**
     * All writes go through update, which retries its lambda until the compare-and-set succeeds,
     * so the coroutines launched here cannot overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(RecentOrdersUiState())
    val uiState: StateFlow<RecentOrdersUiState> = _uiState.asStateFlow()

    /**
     * Kept so loadRecentOrders can tell whether the collection has ended and needs restarting.
     */
    private var observeJob: Job? = null

    init {
        observeOrders()
    }

    private fun observeOrders() {
        observeJob = viewModelScope.launch {
            orderRepository.getRecentOrders()
                .catch { e ->
                    AppLogger.d(e, "Failed to load orders")
                    // Once catch handles an error the flow completes and observeJob becomes
                    // inactive, so no later emissions arrive until observeOrders runs again.
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = e.message
                        )
                    }
}
                .collect { orders ->
                    _uiState.update { state ->
                        state.copy(
                            orders = applyCurrentFilter(orders, state.filterStatus),
                            allOrders = orders,
                            isLoading = false,
                            error = null
                        )
                    }
                }
        }
    }

    fun loadRecentOrders() {
        viewModelScope.launch {
            // isLoading is reset once the refresh returns: the observed flow emits nothing for an
            // unchanged list or a refresh that failed inside the repository.
            _uiState.update { it.copy(isLoading = true) }
            try {
                orderRepository.refreshRecentOrders()
                // Restarts collection only when the earlier job is missing or finished, which
                // avoids two collectors writing the same state.
                if (observeJob?.isActive != true) observeOrders()
                _uiState.update { it.copy(isLoading = false) }
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to load recent orders")
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        error = e.message
                    )
                }
}
        }
    }

    fun cancelOrder(orderId: String) {
        viewModelScope.launch {
            try {
                // A failure can arrive two ways: as a failed Result, which sets error from its
                // exception, or as a thrown exception, which is logged as well.
                val result = orderRepository.cancelOrder(orderId, "用户主动取消")
                if (result.isSuccess) {
                    _uiState.update { state ->
                        state.copy(message = "订单已取消")
                    }
}
                result.exceptionOrNull()?.let { e ->
                    _uiState.update { state ->
                        state.copy(error = "取消订单失败: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to cancel order")
                _uiState.update { state ->
                    state.copy(error = "取消订单失败: ${e.message}")
                }
}
        }
    }

    fun rateOrder(orderId: String) {
        _uiState.update { state ->
            state.copy(message = "正在打开评价页面...")
        }
}

    fun reorder(order: Order) {
        viewModelScope.launch {
            try {
                _uiState.update { state ->
                    state.copy(message = "此功能正在开发中...")
                }
} catch (e: Exception) {
                AppLogger.d(e, "Failed to reorder")
                _uiState.update { state ->
                    state.copy(error = "再次下单失败: ${e.message}")
                }
}
        }
    }

    fun clearMessage() {
        _uiState.update { state ->
            state.copy(error = null, message = null)
        }
}

    /**
     * Unlike loadRecentOrders, this touches neither isLoading nor error, and does not restart a
     * finished collection, so a failure is only logged.
     */
    fun refreshOrders() {
        viewModelScope.launch {
            try {
                orderRepository.refreshRecentOrders()
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to refresh orders")
            }
        }
    }

    private fun applyCurrentFilter(orders: List<Order>, status: OrderStatus?): List<Order> {
        return if (status == null) {
            orders
        } else {
            // Compares each order's status with status.value; a null status returns the same list
            // unfiltered.
            orders.filter { it.status == status.value }
        }
    }

    fun toggleFilter() {
        _uiState.update { state ->
            state.copy(showFilter = !state.showFilter)
        }
}

    /**
     * Recomputes from allOrders rather than the current orders, so moving from one status to
     * another, or back to null, brings back orders an earlier filter hid; it also closes the
     * filter panel.
     */
    fun applyFilter(status: OrderStatus?) {
        _uiState.update { state ->
            state.copy(
                filterStatus = status,
                showFilter = false,
                orders = applyCurrentFilter(state.allOrders, status)
            )
        }
}
}
