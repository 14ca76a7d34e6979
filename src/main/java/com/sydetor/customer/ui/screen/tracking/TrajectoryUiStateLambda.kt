/*
 * Feeds every view-model UI state into a new TrajectoryUiStateCollector and suspends for as long
 * as collection runs.
 */
package com.sydetor.customer.ui.screen.tracking

import com.sydetor.customer.ui.map.TrackingMapManager

internal suspend fun TrajectoryViewActivity.collectUiState(mapManager: TrackingMapManager) {
    viewModel.uiState.collect(TrajectoryUiStateCollector(this, mapManager))
}
