/*
 * Immutable settings-screen state; the about and privacy groups read appVersion and
 * biometricEnabled from it through a Compose State.
 */
package com.sydetor.customer.ui.screen.settings

/**
 * Defaults: push on; SMS, dark mode, biometrics and loading off; userInfo null.
 */
data class SettingsUiState(
    val userInfo: UserInfo2? = null,
    val pushNotificationEnabled: Boolean = true,
    val smsNotificationEnabled: Boolean = false,
    val darkModeEnabled: Boolean = false,
    val biometricEnabled: Boolean = false,
    val currentLanguage: String = "简体中文",
    val appVersion: String = "v0.0.0",
    val isLoading: Boolean = false
)
