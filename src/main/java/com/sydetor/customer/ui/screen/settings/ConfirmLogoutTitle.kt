/*
 * Bold, titleLarge heading "确认退出" (confirm logout), exposed as
 * LogoutScreenContents.confirmLogoutTitle for the logout confirmation.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val ConfirmLogoutTitle: @Composable () -> Unit = {
    Text(
        text = "确认退出",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge
    )
}
