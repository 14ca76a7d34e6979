package com.sydetor.customer.ui.screen.notification

import model.NotificationSettings

/**
 * Defaults to NotificationSettings(), so a new state needs no arguments.
 */
data class NotificationSettingsUiState(
    val notificationSettings: NotificationSettings = NotificationSettings()
)
