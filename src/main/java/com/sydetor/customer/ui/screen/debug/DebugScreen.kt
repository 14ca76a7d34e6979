package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.ui.viewmodel.MainViewModel

/**
 * WebSocket 调试页：连接状态、应用状态、错误信息和操作日志；可手动重连、清空日志。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DebugScreen(onBackClick: () -> Unit, mainViewModel: MainViewModel) {
    val connectionState = mainViewModel.connectionState.collectAsState()
    val error by mainViewModel.errors.collectAsState()
    val logs = remember { mutableStateOf(listOf(mainViewModel.checkWebSocketStatus())) }
    val reconnect = { reconnect(mainViewModel, logs) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = DebugScreenComposables.WebSocketTitle,
                navigationIcon = { IconButton(onClick = onBackClick, content = DebugScreenComposables.BackAction) },
                actions = { IconButton(onClick = reconnect, content = DebugScreenComposables.ReconnectAction) }
            )
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val connected = connectionState.value == ConnectionState.CONNECTED
            Card(
                Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = if (connected) Color(0xFF2E7D32) else Color(0xFF616161))
            ) { ConnectionStatusContent(connectionState) }
            Card(Modifier.fillMaxWidth()) { Text(mainViewModel.getAppStatusInfo(), Modifier.padding(16.dp)) }
            error?.let { Card(Modifier.fillMaxWidth()) { ErrorMessageContent(it) } }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = reconnect, content = DebugScreenComposables.ReconnectButton)
                OutlinedButton(onClick = { logs.value = emptyList() }, content = DebugScreenComposables.ClearLogButton)
            }
            Card(
                Modifier.fillMaxWidth().weight(1f),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF212121))
            ) { DebugLogContent(logs, rememberLazyListState()) }
        }
    }
}

private fun reconnect(viewModel: MainViewModel, logs: MutableState<List<String>>) {
    viewModel.reconnectWebSocket()
    logs.value = logs.value + "重连WebSocket: ${viewModel.checkWebSocketStatus()}"
}
