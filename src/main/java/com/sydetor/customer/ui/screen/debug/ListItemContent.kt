/*
 * Adds one full-width card per trajectory point to a lazy list, and each card draws its point
 * through TrajectoryPointCard.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.data.model.TrajectoryPoint
import com.sydetor.customer.ui.screen.tracking.TrajectoryPointCard

/**
 * 轨迹点列表项，每个轨迹点显示为一张卡片
 */
internal fun LazyListScope.trajectoryPointItems(points: List<TrajectoryPoint>) {
    // As a LazyListScope extension, this must be called from a lazy list builder. Rows have no
    // keys, so they are identified by position.
    items(points) { point ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp)
        ) {
            TrajectoryPointCard(point = point)
        }
    }
}
