package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.OrderException

/**
 * 异常订单列表UI状态
 */
data class ExceptionUiState(
    val exceptions: List<OrderException> = emptyList(),
    val selectedType: String? = null,
    val selectedSeverity: String? = null,
    val selectedStatus: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
