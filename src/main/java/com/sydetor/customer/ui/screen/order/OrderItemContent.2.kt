package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Builds the lazy item that renders only the price breakdown.
 */
internal fun orderItemContent(state: OrderDetailUiState): @Composable LazyItemScope.() -> Unit = {
    priceBreakdownContent(state.priceBreakdown)
}
