package com.sydetor.customer.ui.screen.home

import androidx.compose.runtime.Composable
import app.refund.ui.ConnectionStatusBanner
import com.sydetor.customer.service.ConnectionState

/**
 * 消息通道连接状态项（应用所用的 MQTT；WebSocket 已关闭）
 */
class ConnectionStatusItem(
    private val onClick: () -> Unit,
    private val state: ConnectionState,
    private val message: String
) {
    /**
     * The alert shows only while the channel is disconnected or reconnecting; onClick is its retry.
     * It words the state itself, so message is not shown.
     */
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        ConnectionStatusBanner(
            connectionState = state,
            onRetry = onClick
        )
    }
}
