package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.RouteInfo
import com.sydetor.customer.data.model.RouteOptimization

/**
 * Route UI state
 * 路线UI状态
 */
data class RouteUiState(
    val routeInfo: RouteInfo? = null,
    val optimization: RouteOptimization? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
