/*
 * Shows a loaded trajectory's statistics by passing its data straight to TrajectoryStatsCard.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import com.sydetor.customer.data.model.TrajectoryData

/**
 * 轨迹数据统计组件
 */
@Composable
fun TrajectoryDataSection(data: TrajectoryData) {
    TrajectoryStatsCard(data)
}
