/*
 * Builds the activity's Compose content: back finishes the activity, and once the map is ready it
 * stores the MapView, creates a TrackingMapManager and forwards driver locations to it.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.sydetor.customer.ui.map.TrackingMapManager
import kotlinx.coroutines.launch

/**
 * RouteViewActivity 的 Compose 内容
 */
@Composable
internal fun RouteViewContent(orderId: String, activity: RouteViewActivity) {
    RouteViewScreen(
        orderId = orderId,
        onBack = { activity.finish() },
        viewModel = activity.viewModel,
        onMapReady = { mapView, _ ->
            activity.mapView = mapView
            val manager = TrackingMapManager(mapView, activity)
            activity.lifecycleScope.launch {
                // The manager is read from the activity on each emission because it is assigned
                // only after this launch; each onMapReady call starts another collector.
                activity.viewModel.uiState.collect { state ->
                    state.driverLocation?.let { activity.mapManager?.updateDriverLocation(it) }
                }
            }
            activity.mapManager = manager
        }
    )
}
