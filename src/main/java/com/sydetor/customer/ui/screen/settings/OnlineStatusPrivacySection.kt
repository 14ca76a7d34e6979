/*
 * Builds the visibility block for a Column: a phone-number visibility row that opens a chooser,
 * and a switch for showing online status. Both rows read PrivacySettingsUiState through
 * state.value and act on PrivacySettingsViewModel through private helpers. The phone row only asks
 * the view model to show a dialog; picking the new setting happens elsewhere.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The displayed value comes from phoneVisibility: EVERYONE gives "对所有人可见", CONTACTS_ONLY gives
 * "仅联系人可见", and any other value falls through to "完全隐藏" (fully hidden).
 */
fun OnlineStatusPrivacySection(
    viewModel: PrivacySettingsViewModel,
    state: State<PrivacySettingsUiState>
): @Composable ColumnScope.() -> Unit = {
    phoneVisibilityItem(
        icon = Icons.Filled.Phone,
        title = "手机号可见性",
        value = if (state.value.phoneVisibility == PhoneVisibility.EVERYONE) {
            "对所有人可见"
        } else if (state.value.phoneVisibility == PhoneVisibility.CONTACTS_ONLY) {
            "仅联系人可见"
        } else {
            "完全隐藏"
        },
        onClick = remember(viewModel) {
            { onPhoneVisibilityClick(viewModel) }
        },
        iconBgColor = Color(4278238420L)
    )
    privacySwitchItem(
        icon = Icons.Filled.Visibility,
        title = "显示在线状态",
        subtitle = "让其他用户看到您的在线状态",
        checked = state.value.onlineStatusVisible,
        onCheckedChange = remember(viewModel) {
            { enabled: Boolean -> onOnlineStatusChanged(viewModel, enabled) }
        },
        iconBgColor = Color(4283215696L)
    )
}

/**
 * Passes true to request the dialog; the current phoneVisibility is not touched here.
 */
private fun onPhoneVisibilityClick(viewModel: PrivacySettingsViewModel) {
    viewModel.showPhoneVisibilityDialog(true)
}

/**
 * Only forwards the switch value to the view model.
 */
private fun onOnlineStatusChanged(viewModel: PrivacySettingsViewModel, enabled: Boolean) {
    viewModel.setOnlineStatusVisible(enabled)
}
