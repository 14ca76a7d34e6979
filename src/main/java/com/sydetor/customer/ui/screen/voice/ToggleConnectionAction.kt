/*
 * Provides a reusable no-argument callback that toggles the view model's WebSocket connection on
 * each call.
 */
package com.sydetor.customer.ui.screen.voice

class ToggleConnectionAction(
    private val viewModel: VoiceTestViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.toggleWebSocketConnection()
    }
}
