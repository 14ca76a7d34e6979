/*
 * Renders three labelled sliders for speech rate, pitch and volume. Each slider reads its value
 * from the shared uiState settings and sends every drag change straight to the matching view model
 * update method. The sliders keep no position of their own, so they move only as the view model
 * publishes new settings.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class VoiceSlidersCard(
    private val viewModel: VoiceSettingsViewModel,
    private val uiState: State<VoiceSettingsUiState>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
            // The label shows one decimal place, so a rate of 1.5 reads 语速: 1.5x. The pitch label
            // uses the same format.
            Text(
                text = "语速: ${String.format("%.1f", uiState.value.settings.speechRate)}x",
                style = MaterialTheme.typography.bodyMedium
            )
            // Fourteen steps split 0.5..2.0 into 15 intervals of 0.1, so the slider snaps to 0.5,
            // 0.6 and so on up to 2.0. The pitch slider uses the same grid.
            Slider(
                value = uiState.value.settings.speechRate,
                onValueChange = remember(viewModel) { viewModel::updateSpeechRate },
                modifier = Modifier.padding(vertical = 8.dp),
                valueRange = 0.5f..2.0f,
                steps = 14
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "音调: ${String.format("%.1f", uiState.value.settings.pitch)}x",
                style = MaterialTheme.typography.bodyMedium
            )
            Slider(
                value = uiState.value.settings.pitch,
                onValueChange = remember(viewModel) { viewModel::updatePitch },
                modifier = Modifier.padding(vertical = 8.dp),
                valueRange = 0.5f..2.0f,
                steps = 14
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The volume is multiplied by 100 and truncated to an Int, so 0.5 reads 音量: 50%.
            Text(
                text = "音量: ${(uiState.value.settings.volume * 100).toInt()}%",
                style = MaterialTheme.typography.bodyMedium
            )
            // Eight steps over 0.1..1.0 give 9 intervals of 0.1, so the volume never reaches zero
            // from this slider.
            Slider(
                value = uiState.value.settings.volume,
                onValueChange = remember(viewModel) { viewModel::updateVolume },
                modifier = Modifier.padding(vertical = 8.dp),
                valueRange = 0.1f..1.0f,
                steps = 8
            )
    }
}
