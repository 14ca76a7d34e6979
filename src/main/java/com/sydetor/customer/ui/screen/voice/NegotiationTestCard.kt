/*
 * Renders three buttons that each ask VoiceTestViewModel to simulate one negotiation event by a
 * fixed key, passing the WebSocket connection flag from the shared UI state to every button.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.compose.runtime.Composable

class NegotiationTestCard(
    private val viewModel: VoiceTestViewModel,
    private val cardState: androidx.compose.runtime.State<VoiceTestUiState>
) {
    @Composable
    operator fun invoke(parentScope: androidx.compose.foundation.layout.ColumnScope) {
        // Reading cardState.value inside the composable makes these buttons recompose whenever the
        // connection flag changes.
        TestButton("新司机参与议价", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testNegotiation("new_driver_joined")
        })
        TestButton("收到司机报价", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testNegotiation("new_offer")
        })
        TestButton("议价即将超时", cardState.value.isWebSocketConnected, onClick = onClick@{
            viewModel.testNegotiation("negotiation_timeout")
        })
    }
}
