/*
 * Holds the voice test screen's WebSocket connection flag and collected log lines.
 */
package com.sydetor.customer.ui.screen.voice

data class VoiceTestUiState(
    val isWebSocketConnected: Boolean = false,
    val testLogs: List<String> = emptyList()
)
