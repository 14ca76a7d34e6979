/*
 * Shows the driver count in the stats section of a lazy list item.
 */
package com.sydetor.customer.ui.screen.home

import androidx.compose.runtime.Composable

/**
 * 统计信息区域项
 */
class StatsSectionItem(
    private val count: Int,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        StatsSection(
            driverCount = count
        ) {
            // Each nearby-drivers click is logged at debug level before onClick runs.
            android.util.Log.d("HomeContent", "StatsSection onNearbyDriversClick triggered")
            onClick()
        }
    }
}
