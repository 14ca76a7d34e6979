/*
 * Top bar action: a refresh icon button that reloads tracking by calling initOrderTracking with
 * the screen's order id, the same call the error card's retry makes.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel

/**
 * TopAppBar 内容
 */
@Composable
internal fun OrderTrackingTopBar(viewModel: OrderTrackingV2ViewModel, orderId: String) {
    IconButton(
        onClick = { viewModel.initOrderTracking(orderId) }
    ) {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
    }
}
