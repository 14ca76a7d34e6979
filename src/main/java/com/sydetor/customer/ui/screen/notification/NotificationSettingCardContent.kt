/*
 * Renders the body of the do-not-disturb card inside a caller's Column. It shows a title, and
 * below it either the start–end window or an off label. A switch passes changes to the view model,
 * and an explanatory note appears only while the feature is on. Every value is read through
 * currentUiState on the shared State, so the card shows whatever that State holds at each
 * recomposition.
 */
package com.sydetor.customer.ui.screen.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ============================================================================
// 免打扰卡片
// ============================================================================

class NotificationSettingCardContent(
    val viewModel: NotificationSettingsViewModel,
    val settingsState: State<NotificationSettingsUiState>
) {
    /**
     * This is an extension on ColumnScope, so the caller invokes it inside its own Column, where
     * the row and the optional note stack vertically.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // SpaceBetween pushes the text column to the start and the switch to the end, and both are
        // centred vertically.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "启用免打扰",
                    style = MaterialTheme.typography.titleMedium
                )

                // When enabled, start and end are joined with " - ", so a stored start of 22:00
                // and end of 07:00 yield "22:00 - 07:00". Otherwise the off label is shown.
                Text(
                    text = if (currentUiState(settingsState).notificationSettings.doNotDisturbEnabled) {
                        "${currentUiState(settingsState).notificationSettings.doNotDisturbStart} - " +
                                "${currentUiState(settingsState).notificationSettings.doNotDisturbEnd}"
                    } else {
                        "关闭"
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The checked flag comes from State rather than local memory, so the switch only moves
            // once the State reflects the boolean passed to toggleDoNotDisturbEnabled.
            Switch(
                checked = currentUiState(settingsState).notificationSettings.doNotDisturbEnabled,
                onCheckedChange = viewModel::toggleDoNotDisturbEnabled
            )
        }

        // When disabled, the card consists of the row alone, with no spacer or note.
        if (currentUiState(settingsState).notificationSettings.doNotDisturbEnabled) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "在免打扰时段内，除紧急通知外，其他通知将被静音",
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
