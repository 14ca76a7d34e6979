/*
 * Holds fixed composable lambdas for the WebSocket debug screen: its title, back and reconnect
 * icons, and two button labels. Because each is stored once in a val, the same lambda instance can
 * be passed as slot content wherever it is needed.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DebugScreenComposables {
    val WebSocketTitle: @Composable () -> Unit = {
        Text("WebSocket调试")
    }

    /**
     * Icon's second argument is the content description read by accessibility services.
     */
    val BackAction: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }

    val ReconnectAction: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, "重连")
    }

    /**
     * The RowScope receiver matches the content parameter type of Material3 buttons, so these
     * lambdas can be passed directly as button content.
     */
    val ReconnectButton: @Composable RowScope.() -> Unit = {
        Text("重连WebSocket")
    }

    val ClearLogButton: @Composable RowScope.() -> Unit = {
        Text("清空日志")
    }
}
