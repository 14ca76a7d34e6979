/*
 * Hands the trajectory data from the screen state, together with the caller's map-update callback,
 * to mapCard, and adds no layout or logic of its own.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.viewmodel.TrajectoryUiState

/**
 * 地图视图Item
 */
@Composable
internal fun MapViewItem(
    uiState: TrajectoryUiState,
    updateMapWithTrajectory: (MapView, BaiduMap) -> Unit
) {
    mapCard(
        trajectoryData = uiState.trajectoryData,
        updateMapWithTrajectory = updateMapWithTrajectory
    )
}
