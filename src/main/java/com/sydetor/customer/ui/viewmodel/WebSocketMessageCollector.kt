/*
 * Feeds socket messages into the calling view model, dropping null emissions and handling each
 * other message in the collecting coroutine.
 */
package com.sydetor.customer.ui.viewmodel

import socket.SocketMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * WebSocket消息收集器的具体实现
 */
class WebSocketMessageCollector(
    private val viewModel: CallingDriverViewModel
) : FlowCollector<SocketMessage?> {
    override suspend fun emit(value: SocketMessage?) {
        value?.let { viewModel.handleWebSocketMessage(it) }
    }
}
