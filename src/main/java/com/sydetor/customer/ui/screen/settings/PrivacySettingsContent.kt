package com.sydetor.customer.ui.screen.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController

// Items of the privacy group; the returned lambda is the group's content
fun PrivacySettingsContent(
    uiState: State<SettingsUiState>,
    navController: NavController,
    viewModel: SettingsViewModel
): @Composable ColumnScope.() -> Unit = {
    settingsItem(
        Icons.Default.Lock,
        "隐私设置",
        "位置权限、数据收集",
        onClick = { navController.navigate("settings/privacy") }
    )
    settingsItemSwitch(
        Icons.Default.Lock,
        "生物识别",
        "指纹或面部解锁",
        checked = uiState.value.biometricEnabled,
        onCheckedChange = { viewModel.setBiometric(it) }
    )
    settingsItem(
        Icons.Default.Lock,
        "登录记录",
        "查看账户登录历史",
        onClick = { navController.navigate("settings/login-history") }
    )
}
