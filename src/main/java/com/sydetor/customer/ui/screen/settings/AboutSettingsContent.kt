package com.sydetor.customer.ui.screen.settings

import R.C1_2
import R.j0_2
import R.l_2
import R.o0_2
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
        o0_2.a(),
        "关于示例应用",
        "版本 ${uiState.value.appVersion}",
        onClick = { navController.navigate("settings/about") }
    )
    settingsItem(
        j0_2.a(),
        "帮助与反馈",
        "常见问题、联系客服",
        onClick = { navController.navigate("settings/help") }
    )
    settingsItem(
        l_2.a(),
        "服务协议",
        "用户协议、隐私政策",
        onClick = { navController.navigate("settings/terms") }
    )
    settingsItem(
        C1_2.a(),
        "给我们评分",
        "在应用商店评价",
        onClick = { viewModel.rateApp(context) }
    )
}
