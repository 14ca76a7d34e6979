/*
 * Renders two notification privacy switches into a settings column. Each switch reads its checked
 * value from the shared screen state and sends the user's toggle to the view model, so the shown
 * position follows the state rather than the tap itself.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Sms
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Takes the State holder rather than a plain snapshot, and each switch reads it through
 * readPrivacyState where the value is needed.
 */
@Composable
fun ColumnScope.PrivacyToggleSection(
    viewModel: PrivacySettingsViewModel,
    state: State<PrivacySettingsUiState>,
) {
    // showDivider is false on both switches, so this section draws no separator between them.
    PrivacySwitchItem(
        icon = Icons.Filled.Sms,
        title = "显示消息内容",
        description = "在通知中显示完整消息",
        checked = readPrivacyState(state).showMessagePreview,
        onCheckedChange = remember(viewModel) { { viewModel.setShowMessagePreview(it) } },
        showDivider = false,
        tint = Color(0xFF2196F3),
    )
    PrivacySwitchItem(
        icon = Icons.Filled.Lock,
        title = "锁屏通知",
        description = "在锁屏界面显示通知",
        checked = readPrivacyState(state).lockScreenNotification,
        onCheckedChange = remember(viewModel) { { viewModel.setLockScreenNotification(it) } },
        showDivider = false,
        tint = Color(0xFF607D8B),
    )
}
