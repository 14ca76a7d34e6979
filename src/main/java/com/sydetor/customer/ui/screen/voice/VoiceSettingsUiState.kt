/*
 * Holds the speech settings plus four scenario flags, all true by default, for the voice settings
 * cards.
 */
package com.sydetor.customer.ui.screen.voice

import tts.TtsSettings

data class VoiceSettingsUiState(
    val settings: TtsSettings = TtsSettings(),
    val isOrderStatusEnabled: Boolean = true,
    val isNegotiationEnabled: Boolean = true,
    val isTrackingEnabled: Boolean = true,
    val isExceptionEnabled: Boolean = true
)
