/*
 * Shows a refresh icon button that asks the trajectory view model to reload the given order's
 * trajectory.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/**
 * 顶部应用栏操作按钮，点击重新加载订单轨迹
 *
 * @param viewModel 轨迹ViewModel
 * @param orderId 订单ID
 */
@Composable
internal fun TrajectoryTopBar(
    viewModel: TrajectoryViewModel,
    orderId: String
) {
    // The orderId is captured when composed, so every click reloads the same order.
    IconButton(
        onClick = { viewModel.loadOrderTrajectory(orderId) }
    ) {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
    }
}
