/*
 * Shows RouteErrorCard with the given message; retry restarts tracking for the same order by
 * calling initOrderTracking again.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel

/**
 * 错误卡片
 */
@Composable
internal fun OrderTrackingItem(
    errorMessage: String,
    viewModel: OrderTrackingV2ViewModel,
    orderId: String
) {
    RouteErrorCard(
        errorMessage = errorMessage,
        onRetry = { viewModel.initOrderTracking(orderId) }
    )
}
