/*
 * Waits the given number of milliseconds, then asks the manager to reconnect only when
 * reconnecting is still wanted and no connection exists.
 */
package com.sydetor.customer.websocket

// 重连检查
private suspend fun ReconnectCheck(delay: Long, manager: EnhancedWebSocketManager) {
    kotlinx.coroutines.delay(delay)
    // Both flags are read after the wait, so changes during the wait still count: if the
    // connection came back meanwhile, isConnected is true and no reconnect happens.
    if (manager.shouldReconnect.get() && !manager.isConnected.get()) {
        manager.reconnect()
    }
}
