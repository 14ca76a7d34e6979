/*
 * Renders a debug panel whose buttons launch coroutine jobs against the MQTT service, the
 * integration test and the push coordinator. Each click starts a new job in the caller's scope, so
 * the work is cancelled with that scope, and nothing here waits for it or shows its result. The
 * connect and disconnect buttons follow the passed connection State. The two MutableState holders
 * are only passed on to the push and report jobs and are never read here.
 */
package com.sydetor.customer.debug

import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.MqttConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Extension on ColumnScope, so it can only be called inside a Column's content, though it uses no
 * ColumnScope modifier itself.
 */
@Composable
fun ColumnScope.DebugToolsCard(
    scope: CoroutineScope,
    service: HiveMqttCustomerService,
    connectionState: State<MqttConnectionState>,
    test: MqttIntegrationTest,
    coordinator: PushServiceCoordinator,
    pushTopicState: MutableState<String>,
    pushPayloadState: MutableState<String>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("调试操作", style = MaterialTheme.typography.titleMedium)

        // Connection controls
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // remember keyed on scope and service keeps one click lambda across recompositions and
            // rebuilds it only when a key changes, while each click still creates a fresh
            // ConnectCoroutine; reading connectionState.value here recomposes the panel when the
            // state changes.
            Button(
                onClick = remember(scope, service) { { scope.launch { ConnectCoroutine(service).run() } } },
                enabled = connectionState.value != MqttConnectionState.CONNECTED,
                content = {
                    Text("连接到MQTT")
                }
            )

            // Uses the exact opposite of the connect condition, so only one of the two is enabled:
            // CONNECTED enables this one, and any other state enables connect.
            Button(
                onClick = remember(scope, service) { { scope.launch { DisconnectCoroutine(service).run() } } },
                enabled = connectionState.value == MqttConnectionState.CONNECTED,
                content = {
                    Text("断开连接")
                }
            )
        }

        // Test actions, one full-width button per row
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // These buttons have no enabled condition, so each tap launches another job even while
            // an earlier one is still running.
            Button(
                onClick = remember(scope, test) { { scope.launch { RunFullTestCoroutine(test).run() } } },
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Text("运行所有测试")
                }
            )

            Button(
                onClick = remember(scope, test) { { scope.launch { BroadcastTestCoroutine(test).run() } } },
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Text("测试广播机制")
                }
            )

            // The job gets the pushTopicState holder rather than a copy of its string.
            Button(
                onClick = remember(scope, coordinator) {
                    { scope.launch { PushTestCoroutine(coordinator, pushTopicState).run() } }
                },
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Text("推送测试")
                }
            )

            Button(
                onClick = remember(scope, test) { { scope.launch { ReportCoroutine(test, pushPayloadState).run() } } },
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Text("测试报告")
                }
            )
        }
    }
}
