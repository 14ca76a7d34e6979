/*
 * Renders the connection status card: a coloured dot and a label for the MQTT state, the push
 * service status text, and the service's connection info line. Both state holders are read during
 * composition, so a change to either one recomposes the card. That recomposition also refreshes
 * the info line.
 */
package com.sydetor.customer.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.MqttConnectionState

/**
 * 连接状态卡片内容
 */
internal class ConnectionCardContent(
    private val service: HiveMqttCustomerService,
    private val connectionState: State<MqttConnectionState>,
    private val pushStatus: MutableState<String>
) {
    /**
     * Reading connectionState.value and pushStatus.value in here subscribes this composable to
     * both holders, so it recomposes whenever either of them changes.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "连接状态", style = MaterialTheme.typography.titleMedium)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A 12dp circle whose fill colour follows the current MQTT connection state.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            color = when (connectionState.value) {
                                // The when is used as an expression, so it has to cover every
                                // MqttConnectionState constant; a new constant will not compile
                                // until it is given a colour here.
                                MqttConnectionState.CONNECTED -> Color.Green
                                MqttConnectionState.CONNECTING -> Color.Yellow
                                MqttConnectionState.ERROR -> Color.Red
                                MqttConnectionState.DISCONNECTED -> Color.Gray
                            },
                            shape = CircleShape
                        )
                )
                // The label prints the state through string interpolation, so it shows that
                // value's toString text.
                Text("MQTT: ${connectionState.value}")
            }
            Text("推送服务: ${pushStatus.value}")
            // getConnectionInfo() is a plain call and is not observed state, so this text changes
            // only when one of the state reads above triggers a recomposition.
            Text(
                text = service.getConnectionInfo(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
