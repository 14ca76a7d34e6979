package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

private val phoneVisibilityLabels = mapOf(
    PhoneVisibility.EVERYONE to "所有人",
    PhoneVisibility.CONTACTS_ONLY to "仅联系人",
    PhoneVisibility.HIDDEN to "隐藏",
)

/** PrivacyToggleSection's switch row. */
@Composable
fun PrivacySwitchItem(
    icon: ImageVector, title: String, description: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit,
    showDivider: Boolean, tint: Color,
) {
    privacySwitchItem(icon, title, description, checked, onCheckedChange, iconBgColor = tint)
    if (showDivider) HorizontalDivider()
}

/** The 手机号可见性 row: its current value under the title; a tap opens the choice. */
@Composable
fun phoneVisibilityItem(icon: ImageVector, title: String, value: String, onClick: () -> Unit, iconBgColor: Color) =
    settingsItem(icon, title, value, iconBgColor, onClick)

/** PrivacyDialogSection's row that opens a dialog. */
@Composable
fun PrivacyActionItem(icon: ImageVector, title: String, description: String, onClick: () -> Unit, tint: Color) =
    settingsItem(icon, title, description, tint, onClick)

fun readPrivacyState(state: State<PrivacySettingsUiState>): PrivacySettingsUiState = state.value

/** 隐私设置: the privacy score and PrivacySettingsViewModel's location, data and personal-info sections. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacySettingsScreen(onBack: () -> Unit, viewModel: PrivacySettingsViewModel = hiltViewModel()) {
    val state = viewModel.uiState.collectAsState()
    val uiState by state
    Scaffold(topBar = {
        TopAppBar(
            title = PrivacyScreenLambdas.privacyTitleBar,
            navigationIcon = { IconButton(onClick = onBack, content = PrivacyScreenLambdas.privacyBackButton) },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            Text("隐私评分 ${uiState.privacyScore}", Modifier.padding(20.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            settingsGroup("位置隐私", LocationPrivacySection(viewModel, state))
            settingsGroup("数据收集", DataPrivacySection(viewModel, state))
            settingsGroup("个人信息", OnlineStatusPrivacySection(viewModel, state))
        }
    }
    if (uiState.showPhoneVisibilityDialog) {
        var pendingVisibility by remember { mutableStateOf(uiState.phoneVisibility) }
        AlertDialog(
            onDismissRequest = { viewModel.showPhoneVisibilityDialog(false) },
            icon = PrivacyScreenLambdas.phoneVisibilityIconRow,
            title = PrivacyScreenLambdas.phoneVisibilityTitle,
            text = {
                Column {
                    phoneVisibilityLabels.forEach { (visibility, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = pendingVisibility == visibility, onClick = { pendingVisibility = visibility })
                            Text(label)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { viewModel.setPhoneVisibility(pendingVisibility); viewModel.showPhoneVisibilityDialog(false) }, content = PrivacyScreenLambdas.confirmButton) },
            dismissButton = { TextButton(onClick = { viewModel.showPhoneVisibilityDialog(false) }, content = PrivacyScreenLambdas.cancelButton) },
        )
    }
}
