/*
 * Renders the title and a one-line label for the current WebSocket connection state, centered in
 * white text inside a debug card. The label comes from a Compose State, so the text follows each
 * change of that state.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.service.ConnectionState

/**
 * WebSocket连接状态卡片内容组件
 */
@Composable
internal fun ConnectionStatusContent(connectionState: State<ConnectionState>) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "WebSocket连接状态",
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Reading connectionState.value here makes this composable recompose whenever the state
        // changes. The when has no else branch, so it compiles only while these four labels cover
        // every ConnectionState value, and any new value needs its own label.
        Text(
            text = when (connectionState.value) {
                ConnectionState.CONNECTED -> "✅ 已连接"
                ConnectionState.CONNECTING -> "🔄 连接中"
                ConnectionState.RECONNECTING -> "🔄 重连中"
                ConnectionState.DISCONNECTED -> "❌ 已断开"
            },
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
