package com.sydetor.customer.ui.screen.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.screen.settings.BackTopBar
import com.sydetor.customer.ui.screen.settings.settingsGroup
import com.sydetor.customer.ui.screen.settings.settingsItemSwitch

/** 通知设置: NotificationSettingsViewModel's switches; each shows the stored value once the repository has written it. */
@Composable
fun NotificationSettingsContent(viewModel: NotificationSettingsViewModel, onNavigateBack: () -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    val settings = uiState.value.notificationSettings
    val icon = Icons.Default.Notifications
    Scaffold(topBar = { BackTopBar("通知设置", onNavigateBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            settingsGroup("通知") {
                settingsItemSwitch(icon, "允许通知", "关闭后不再收到任何通知", settings.notificationEnabled, viewModel::toggleNotificationEnabled)
                settingsItemSwitch(icon, "系统通知", "版本更新、公告", settings.systemNotificationEnabled, viewModel::toggleSystemNotificationEnabled)
                settingsItemSwitch(icon, "订单状态", "接单、装货、送达等", settings.orderStatusEnabled, viewModel::toggleOrderStatusEnabled)
                settingsItemSwitch(icon, "聊天消息", "司机与客服的消息", settings.chatMessageEnabled, viewModel::toggleChatMessageEnabled)
            }
            settingsGroup("声音与振动") {
                settingsItemSwitch(icon, "声音", "通知提示音", settings.soundEnabled, viewModel::toggleSoundEnabled)
                settingsItemSwitch(icon, "振动", "通知时振动", settings.vibrationEnabled, viewModel::toggleVibrationEnabled)
                settingsItemSwitch(icon, "呼吸灯", "通知时闪烁指示灯", settings.ledEnabled, viewModel::toggleLedEnabled)
                settingsItemSwitch(icon, "优先模式", "重要通知优先提醒", settings.priorityMode, viewModel::togglePriorityMode)
            }
            settingsGroup("其他") {
                Column(Modifier.padding(16.dp)) { with(NotificationSettingCardContent(viewModel, uiState)) { invoke() } }
                settingsItemSwitch(icon, "显示预览", "通知中显示内容摘要", settings.showPreview, viewModel::toggleShowPreview)
            }
        }
    }
}
