/*
 * Builds the location block of two switch rows, location service and background tracking, for a
 * Column. Both rows read PrivacySettingsUiState through state.value and forward toggles to
 * PrivacySettingsViewModel through private helpers. The background row depends on the first row:
 * its enabled flag is the current locationEnabled value.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The callbacks are remembered per viewModel, so recompositions caused by state changes pass the
 * same lambda instances to privacySwitchItem.
 */
fun LocationPrivacySection(
    viewModel: PrivacySettingsViewModel,
    state: State<PrivacySettingsUiState>
): @Composable ColumnScope.() -> Unit = {
    privacySwitchItem(
        icon = Icons.Filled.LocationOn,
        title = "位置服务",
        subtitle = "用于订单配送和司机匹配",
        checked = state.value.locationEnabled,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onLocationEnabledChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4283215696L)
    )
    // Background tracking can only be toggled while location is enabled.
    privacySwitchItem(
        icon = Icons.Filled.GpsFixed,
        title = "后台位置追踪",
        subtitle = "提升订单跟踪准确性",
        checked = state.value.backgroundLocationEnabled,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onBackgroundLocationChanged(viewModel, enabled) }
        },
        enabled = state.value.locationEnabled,
        iconBgColor = Color(4280391411L)
    )
}

/**
 * Only forwards the flag. This code does not change backgroundLocationEnabled when location is
 * turned off, so the second row can show as checked while it is disabled.
 */
private fun onLocationEnabledChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setLocationEnabled(enabled)
}

/**
 * Reached only from the background row, which the enabled flag blocks while locationEnabled is
 * false.
 */
private fun onBackgroundLocationChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setBackgroundLocation(enabled)
}
