package com.sydetor.customer.ui.screen.home

import androidx.compose.runtime.Composable
import com.sydetor.customer.service.ConnectionState

/**
 * WebSocket连接状态项
 */
class ConnectionStatusItem(
    private val onClick: () -> Unit,
    private val state: ConnectionState,
    private val message: String
) {
    /**
     * onClick is wired to the alert's dismiss action, so it runs whenever the status alert is
     * dismissed.
     */
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        WebSocketStatusAlert(
            connectionState = state,
            message = message,
            onDismiss = onClick
        )
    }
}
