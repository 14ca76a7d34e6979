/*
 * Groups eight slot lambdas for the logout part of the settings screen under one object, so
 * callers reach them through a single name.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each property points to an existing top-level lambda, so every caller gets that same instance
 * instead of a new one per access.
 */
object LogoutScreenContents {
    val settingsTitleBar: @Composable () -> Unit = SettingsTitleBar
    val backNavIcon: @Composable () -> Unit = BackNavIcon
    val logoutButton: @Composable RowScope.() -> Unit = LogoutButton
    val confirmLogoutButton: @Composable RowScope.() -> Unit = ConfirmLogoutButton
    val cancelLogoutButton: @Composable RowScope.() -> Unit = CancelLogoutButton
    val logoutIcon: @Composable () -> Unit = LogoutIcon
    val confirmLogoutTitle: @Composable () -> Unit = ConfirmLogoutTitle
    val logoutWarningText: @Composable () -> Unit = LogoutWarningText
}
