package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

private val phoneVisibilityLabels = mapOf(
    PhoneVisibility.EVERYONE to "所有人",
    PhoneVisibility.CONTACTS_ONLY to "仅联系人",
    PhoneVisibility.HIDDEN to "隐藏",
)

/** 隐私设置: the privacy score and PrivacySettingsViewModel's location, data and personal-info switches. */
@Composable
fun PrivacySettingsScreen(onBack: () -> Unit, viewModel: PrivacySettingsViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(topBar = { BackTopBar("隐私设置", onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            Text("隐私评分 ${uiState.privacyScore}", Modifier.padding(20.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            settingsGroup("位置隐私") {
                settingsItemSwitch(Icons.Default.LocationOn, "位置服务", "下单与追踪时使用位置", uiState.locationEnabled, viewModel::setLocationEnabled)
                settingsItemSwitch(Icons.Default.LocationOn, "后台定位", "应用在后台时使用位置", uiState.backgroundLocationEnabled, viewModel::setBackgroundLocation)
            }
            settingsGroup("数据收集") {
                settingsItemSwitch(Icons.Default.Lock, "使用分析", "帮助我们改进产品", uiState.analyticsEnabled, viewModel::setAnalytics)
                settingsItemSwitch(Icons.Default.Lock, "个性化推荐", "根据使用习惯推荐", uiState.personalizationEnabled, viewModel::setPersonalization)
                settingsItemSwitch(Icons.Default.Lock, "第三方数据共享", "与合作伙伴共享数据", uiState.thirdPartyDataSharingEnabled, viewModel::setThirdPartyDataSharing)
            }
            settingsGroup("个人信息") {
                settingsItem(Icons.Default.Person, "手机号可见范围", phoneVisibilityLabels.getValue(uiState.phoneVisibility)) { viewModel.showPhoneVisibilityDialog(true) }
                settingsItemSwitch(Icons.Default.Person, "在线状态", "对司机显示在线状态", uiState.onlineStatusVisible, viewModel::setOnlineStatusVisible)
                settingsItemSwitch(Icons.Default.Person, "消息预览", "通知中显示消息内容", uiState.showMessagePreview, viewModel::setShowMessagePreview)
                settingsItemSwitch(Icons.Default.Person, "锁屏通知", "锁屏时显示通知", uiState.lockScreenNotification, viewModel::setLockScreenNotification)
            }
        }
    }
    if (uiState.showPhoneVisibilityDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.showPhoneVisibilityDialog(false) },
            title = { Text("手机号可见范围") },
            text = {
                Column {
                    phoneVisibilityLabels.forEach { (visibility, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = uiState.phoneVisibility == visibility, onClick = { viewModel.setPhoneVisibility(visibility) })
                            Text(label)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { viewModel.showPhoneVisibilityDialog(false) }) { Text("确定") } },
        )
    }
}
