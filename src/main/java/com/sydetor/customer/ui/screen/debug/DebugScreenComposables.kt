package com.sydetor.customer.ui.screen.debug

import androidx.compose.runtime.Composable
import V.U2_2
import V.n7
import R.g_2
import R.p1_2
import z.V_2

/**
 * Lambdas live in vals so every use shares one instance rather than allocating a new one per
 * recomposition.
 */
internal object DebugScreenComposables {
    val WebSocketTitle: @Composable () -> Unit = {
        n7.b("WebSocket调试")
    }

    val BackAction: @Composable () -> Unit = {
        U2_2.a(g_2.a(), "返回")
    }

    val ReconnectAction: @Composable () -> Unit = {
        U2_2.a(p1_2.a(), "重连")
    }

    val ReconnectButton: @Composable V_2.() -> Unit = {
        n7.b("重连WebSocket")
    }

    val ClearLogButton: @Composable V_2.() -> Unit = {
        n7.b("清空日志")
    }
}
