/*
 * Builds the debug screen, a scrollable column of cards for connection status, test tools, an
 * optional test report and usage notes. It collects the service's connection state into Compose
 * state and keeps two local string states, push status and report text. It passes these holders
 * down to the cards, so a write from any card recomposes the whole screen. A one-time effect fills
 * in the push status from the coordinator when the screen first appears.
 */
package com.sydetor.customer.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.service.HiveMqttCustomerService

/**
 * 调试界面
 * 显示MQTT连接状态和测试工具
 */
@Composable
fun DebugScreen(
    hiveMqttCustomerService: HiveMqttCustomerService,
    pushServiceCoordinator: PushServiceCoordinator,
    mqttIntegrationTest: MqttIntegrationTest
) {
    // This scope is tied to this composition and is handed to the tools card, so any coroutines
    // launched from it are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // 状态收集
    val connectionState = hiveMqttCustomerService.connectionState.collectAsState()

    // 本地状态
    val pushStatus = remember { mutableStateOf("获取中...") }
    // Starts empty, which keeps the report card hidden until something stores a non-empty report.
    val reportText = remember { mutableStateOf("") }

    // 初始化加载
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition and not on each
        // recomposition; later updates come only from writes to pushStatus.
        val status = pushServiceCoordinator.getServiceStatus()
        pushStatus.value = status.describeConnections()
    }

    Scaffold(topBar = { DebugComposables.scaffoldContent() }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 连接状态卡片
            Card {
                // A new ConnectionCardContent is built on each recomposition, which is cheap
                // because it holds no state of its own, only references to the shared holders.
                ConnectionCardContent(
                    service = hiveMqttCustomerService,
                    connectionState = connectionState,
                    pushStatus = pushStatus
                ).Content()
            }

            // 测试工具卡片
            Card {
                // Receives the same pushStatus and reportText holders under different parameter
                // names, so whatever it writes into them shows up in the status and report cards.
                DebugToolsCard(
                    scope = scope,
                    service = hiveMqttCustomerService,
                    connectionState = connectionState,
                    test = mqttIntegrationTest,
                    coordinator = pushServiceCoordinator,
                    pushTopicState = pushStatus,
                    pushPayloadState = reportText
                )
            }

            // 测试报告卡片
            if (reportText.value.isNotEmpty()) {
                Card {
                    TestReportCard(reportText)
                }
            }

            // 使用说明卡片
            Card(content = DebugComposables.usageCardContent)
        }
    }
}
