/*
 * Shows one trajectory point as two stacked, padded lines: its coordinates, then its speed with a
 * km/h unit.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.TrajectoryPoint

/**
 * 轨迹点卡片
 *
 * @param point 轨迹点
 */
@Composable
internal fun TrajectoryPointCard(point: TrajectoryPoint) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each coordinate is printed with six decimal places, so 31.2304 appears as 31.230400.
        // String.format without a locale uses the device default, so the decimal separator can
        // differ by region.
        Text(
            text = "位置: ${String.format("%.6f", point.latitude)}, ${String.format("%.6f", point.longitude)}",
            style = MaterialTheme.typography.bodyMedium
        )
        // The speed value is printed unformatted, and the km/h unit is only a label that is not
        // checked against the data.
        Text(
            text = "速度: ${point.speed} km/h",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
