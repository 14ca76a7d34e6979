/*
 * Draws one full-width row for the quiet-hours setting, with a title and status line on the left
 * and a switch on the right. Both sides read the settings from the shared uiState on every
 * recomposition. Flipping the switch passes the new checked value to viewModel.toggleQuietHours,
 * so the row changes only after the view model publishes a new state.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class QuietHoursCard(
    private val viewModel: VoiceSettingsViewModel,
    private val uiState: State<VoiceSettingsUiState>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = "启用免打扰",
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // When quiet hours are enabled, the subtitle joins the start and end values
                    // with a dash, so start A and end B read "A - B". When they are disabled, it
                    // shows 关闭 (off).
                    Text(
                        text = if (uiState.value.settings.quietHoursEnabled) {
                            "${uiState.value.settings.quietHoursStart} - ${uiState.value.settings.quietHoursEnd}"
                        } else {
                            "关闭"
                        },
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // remember keyed on viewModel keeps the same callback reference across
                // recompositions. A different view model instance produces a new one.
                Switch(
                    checked = uiState.value.settings.quietHoursEnabled,
                    onCheckedChange = remember(viewModel) { viewModel::toggleQuietHours }
                )
            }
    }
}
