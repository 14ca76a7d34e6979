/*
 * Suspends while each connection state goes to a per-order collector.
 */
package com.sydetor.customer.ui.viewmodel

internal suspend fun OrderTrackingV2ViewModel.observeConnectionState(orderId: String) {
    webSocketManager.connectionState.collect(ConnectionStateCollector(this, orderId))
}
