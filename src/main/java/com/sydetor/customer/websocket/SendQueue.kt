/*
 * Sends each queued message through the manager in list order, with a fixed 100 ms pause before
 * each one.
 */
package com.sydetor.customer.websocket

// 发送消息队列
private suspend fun SendQueue(messages: List<String>, manager: EnhancedWebSocketManager) {
    for (message in messages) {
        // The pause comes before every send, including the first, so three messages take at least
        // 300 ms; an empty list returns at once.
        kotlinx.coroutines.delay(100L)
        manager.sendMessage(message, true)
    }
}
