/*
 * Mirrors WebSocket connection changes into the view model for one order. A connected state sets
 * the flag and the UI state, then subscribes to that order's tracking. A disconnected or
 * reconnecting state clears both and schedules a reconnect. Any other state is ignored.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.sydetor.customer.service.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ConnectionStateCollector(
    private val model: OrderTrackingV2ViewModel,
    private val orderId: String
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        when (value) {
            ConnectionState.CONNECTED -> {
                model.isWebSocketConnected = true
                model._uiState.update { it.copy(isWebSocketConnected = true) }
                Log.d("OrderTrackingV2VM", "WebSocket connected")
                // The subscription call comes after the flag and UI state already read connected,
                // and it repeats on every CONNECTED emission.
                model.subscribeToOrderTracking(orderId)
            }

            ConnectionState.DISCONNECTED, ConnectionState.RECONNECTING -> {
                model.isWebSocketConnected = false
                model._uiState.update { it.copy(isWebSocketConnected = false) }
                Log.d("OrderTrackingV2VM", "WebSocket disconnected: $value")
                model.scheduleReconnect(orderId)
            }

            else -> {}
        }
    }
}
