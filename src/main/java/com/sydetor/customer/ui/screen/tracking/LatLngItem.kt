/*
 * Shows DriverLocationInfoCard for the given location, taking the driver details from the tracking
 * state's order info.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2UiState

/**
 * 司机位置信息卡片
 */
@Composable
internal fun LatLngItem(location: LatLng, uiState: State<OrderTrackingV2UiState>) {
    // Reading uiState.value during composition makes the card recompose when the state changes.
    DriverLocationInfoCard(
        location = location,
        driverInfo = uiState.value.orderInfo.driverInfo
    )
}
