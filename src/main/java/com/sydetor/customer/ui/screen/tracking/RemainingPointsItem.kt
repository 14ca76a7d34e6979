/*
 * Shows one padded line of text giving how many trajectory points remain beyond the first ten.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.TrajectoryData

/**
 * 剩余轨迹点提示
 *
 * @param data 轨迹数据
 */
@Composable
private fun RemainingPointsItem(data: TrajectoryData) {
    // Subtracts a fixed 10 from the total point count. For example, 25 track points reads as 15
    // remaining.
    Text(
        modifier = Modifier.padding(8.dp),
        text = "... 还有 ${data.trackPoints.size - 10} 个轨迹点",
        style = MaterialTheme.typography.bodyMedium
    )
}
