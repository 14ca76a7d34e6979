package com.sydetor.customer.ui.screen.chat

import com.sydetor.customer.domain.model.OrderNegotiationView

/**
 * 订单议价UI状态
 */
data class OrderNegotiationUiState(
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val negotiationView: OrderNegotiationView? = null,
    val error: String? = null,
    val message: String? = null,
    val isNegotiationCompleted: Boolean = false
)
