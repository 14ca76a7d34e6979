/*
 * Passes the tracking state's driver location, which may be null, to RouteMapCard and hands the
 * map-ready callback through unchanged.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2UiState

/**
 * 地图卡片
 */
@Composable
internal fun MapItemContent(
    uiState: State<OrderTrackingV2UiState>,
    onMapReady: (MapView, BaiduMap) -> Unit
) {
    // Reading state.value here recomposes the card on each location change.
    RouteMapCard(
        driverLocation = uiState.value.driverLocation,
        onMapReady = onMapReady
    )
}
