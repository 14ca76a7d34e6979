/*
 * Wraps a LoadingErrorCard whose action asks the TrajectoryViewModel to load the trajectory for
 * the given order id.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/**
 * 轨迹加载组件
 * 显示文本并提供加载订单轨迹的操作
 */
@Composable
fun TrajectoryViewSection(
    label: String,
    viewModel: TrajectoryViewModel,
    orderId: String
) {
    val onLoad: () -> Unit = { viewModel.loadOrderTrajectory(orderId) }
    LoadingErrorCard(label, onLoad)
}
