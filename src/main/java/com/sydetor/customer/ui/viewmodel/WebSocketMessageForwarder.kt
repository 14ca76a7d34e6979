/*
 * Drops null socket messages. Every other message is serialized to JSON with the view model's gson
 * and passed to its handler.
 */
package com.sydetor.customer.ui.viewmodel

import socket.SocketMessage
import kotlinx.coroutines.flow.FlowCollector

internal class WebSocketMessageForwarder(
    private val model: OrderTrackingV2ViewModel
) : FlowCollector<SocketMessage?> {
    override suspend fun emit(value: SocketMessage?) {
        value ?: return
        model.handleWebSocketMessage(model.gson.toJson(value))
    }
}
