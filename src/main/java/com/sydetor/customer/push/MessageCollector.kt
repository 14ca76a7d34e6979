/*
 * Adapts the receiver to a Flow collector, so each collected push message goes to its
 * handleMessage in emission order.
 */
package com.sydetor.customer.push

import app.push2.UnifiedPushMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消息收集器
 */
private class MessageCollector(
    private val receiver: UnifiedMessageReceiver
) : FlowCollector<UnifiedPushMessage> {
    override suspend fun emit(value: UnifiedPushMessage) {
        receiver.handleMessage(value)
    }
}
