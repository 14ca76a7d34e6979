package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController

// Items of the about group; the returned lambda is the group's content
fun AboutSettingsContent(
    navController: NavController,
    uiState: State<SettingsUiState>,
    viewModel: SettingsViewModel,
    context: Context
): @Composable ColumnScope.() -> Unit = {
    settingsItem(
        Icons.Default.Info,
        "关于示例应用",
        "版本 ${uiState.value.appVersion}",
        onClick = { navController.navigate("settings/about") }
    )
    settingsItem(
        Icons.Default.Info,
        "帮助与反馈",
        "常见问题、联系客服",
        onClick = { navController.navigate("settings/help") }
    )
    settingsItem(
        Icons.Default.Info,
        "服务协议",
        "用户协议、隐私政策",
        onClick = { navController.navigate("settings/terms") }
    )
    settingsItem(
        Icons.Default.Star,
        "给我们评分",
        "在应用商店评价",
        onClick = { viewModel.rateApp(context) }
    )
}
