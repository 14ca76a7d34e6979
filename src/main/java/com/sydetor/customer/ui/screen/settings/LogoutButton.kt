/*
 * Content for the logout button's RowScope slot: an exit icon, a gap and the label "退出登录" (log
 * out). LogoutScreenContents exposes it as logoutButton.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The icon has no content description because the text beside it already names the action. The
 * 20dp icon plus the 8dp spacer keep the label offset by a fixed 28dp.
 */
val LogoutButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ExitToApp,
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "退出登录",
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge
    )
}
