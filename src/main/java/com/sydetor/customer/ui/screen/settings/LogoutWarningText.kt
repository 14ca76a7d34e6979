/*
 * Warning body text for the logout confirmation, exposed as
 * LogoutScreenContents.logoutWarningText.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The text says the user must log in again to use the service.
 */
val LogoutWarningText: @Composable () -> Unit = {
    Text(
        text = "退出登录后，您需要重新登录才能使用服务。",
        style = MaterialTheme.typography.bodyMedium
    )
}
