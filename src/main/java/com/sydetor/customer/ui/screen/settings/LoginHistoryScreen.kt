package com.sydetor.customer.ui.screen.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 登录记录 (settings/login-history): the page the first commit's lambdas name LoginHistoryScreen,
 * PrivacyToggleSection's switches and PrivacyDialogSection's rows over PrivacySettingsViewModel;
 * 隐私政策 opens the policy text.
 */
@Composable
fun LoginHistoryScreen(onBack: () -> Unit, viewModel: PrivacySettingsViewModel = hiltViewModel()) {
    val state = viewModel.uiState.collectAsState()
    Scaffold(topBar = { BackTopBar("登录记录", onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            settingsGroup("通知隐私") { PrivacyToggleSection(viewModel, state) }
            settingsGroup("隐私说明") { PrivacyDialogSection(viewModel) }
        }
    }
    if (state.value.showPrivacyPolicyDialog) {
        val close = { viewModel.showPrivacyPolicyDialog(false) }
        Dialog(onDismissRequest = close) { Column { app.refund.ui.PrivacyPolicyContent(0xFF1E88E5, 0xFF42A5F5, close)(this) } }
    }
}
