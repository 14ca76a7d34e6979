/*
 * Draws a full-width button whose click calls viewModel.testVoice, with the click reference
 * remembered per view model so recompositions reuse it. Its content is playTestButtonLambda.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class TestVoiceButton(
    private val viewModel: VoiceSettingsViewModel,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
            Button(
                onClick = remember(viewModel) { viewModel::testVoice },
                modifier = Modifier.fillMaxWidth(),
                content = playTestButtonLambda,
            )
    }
}
