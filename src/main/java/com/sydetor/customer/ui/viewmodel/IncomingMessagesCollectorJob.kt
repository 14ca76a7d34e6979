/*
 * Suspends while every incoming WebSocket message is forwarded to the view model.
 */
package com.sydetor.customer.ui.viewmodel

internal suspend fun OrderTrackingV2ViewModel.collectIncomingMessages() {
    webSocketManager.incomingMessages.collect(WebSocketMessageForwarder(this))
}
