/*
 * Label for the button that confirms logout, exposed as LogoutScreenContents.confirmLogoutButton.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * The theme's error color and medium weight mark this as the destructive choice, next to the plain
 * cancel label.
 */
val ConfirmLogoutButton: @Composable RowScope.() -> Unit = {
    Text(
        text = "确认退出",
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Medium
    )
}
