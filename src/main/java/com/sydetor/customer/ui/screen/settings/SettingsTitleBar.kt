/*
 * Bold titleLarge heading "设置" (settings), exposed through LogoutScreenContents.settingsTitleBar
 * for the settings top bar.
 */
package com.sydetor.customer.ui.screen.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val SettingsTitleBar: @Composable () -> Unit = {
    Text(
        text = "设置",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge
    )
}
