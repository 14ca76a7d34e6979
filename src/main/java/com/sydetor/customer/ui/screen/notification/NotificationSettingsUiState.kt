package com.sydetor.customer.ui.screen.notification

import androidx.compose.runtime.State
import model.NotificationSettings

/**
 * Defaults to NotificationSettings(), so a new state needs no arguments.
 */
data class NotificationSettingsUiState(
    val notificationSettings: NotificationSettings = NotificationSettings()
)

/** The state's current value, read on each recomposition. */
internal fun currentUiState(state: State<NotificationSettingsUiState>): NotificationSettingsUiState = state.value
