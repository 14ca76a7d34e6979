package com.sydetor.customer.ui.screen.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.screen.settings.BackTopBar

/** A test line's button; enabled while the socket is connected. */
@Composable
internal fun TestButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

/** 语音测试: connect the socket, send test order-status, negotiation and tracking lines to the voice service; the log below. */
@Composable
fun VoiceTestScreen(viewModel: VoiceTestViewModel, onNavigateBack: () -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(topBar = { BackTopBar("语音测试", onNavigateBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            voiceCard("连接") {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(if (uiState.value.isWebSocketConnected) "WebSocket已连接" else "WebSocket未连接", Modifier.weight(1f))
                    Button(onClick = remember(viewModel) { ToggleConnectionAction(viewModel) }) {
                        ConnectionButtonLabel(uiState.value.isWebSocketConnected)(this)
                    }
                }
            }
            voiceCard("订单状态") { OrderStatusTestCard(viewModel, uiState)(this) }
            voiceCard("议价") { NegotiationTestCard(viewModel, uiState)(this) }
            voiceCard("运输追踪") { TestCategoriesContent(viewModel, uiState) }
            voiceCard("日志") {
                uiState.value.testLogs.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}
