/*
 * Runs self-checks against the MQTT service. It first records whether the service is connected. It
 * then feeds a fake order-status message and a fake chat message into the same entry points real
 * traffic uses, and waits up to TIMEOUT_MS for each to come out the far side. Every check appends
 * one ✅ or ❌ line to a list guarded by `synchronized`, which getTestReport joins. runFullTest
 * clears that list first, so its report holds only the latest run. Calling testBroadcastMessages
 * on its own appends to whatever lines are already there.
 */
package com.sydetor.customer.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.gson.Gson
import com.sydetor.customer.push.UnifiedMessageReceiver
import com.sydetor.customer.service.HiveMqttCustomerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * MQTT 集成自检（调试页）：检查当前连接，并在本机模拟订单状态与聊天消息，
 * 看它们是否走到广播和统一消息接收器。结果记在报告里。
 */
@Singleton
class MqttIntegrationTest(
    @ApplicationContext private val context: Context,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val unifiedMessageReceiver: UnifiedMessageReceiver,
    private val gson: Gson
) {

    private val results = mutableListOf<String>()

    suspend fun runFullTest() {
        synchronized(results) { results.clear() }
        record("MQTT连接", hiveMqttCustomerService.isConnected(), hiveMqttCustomerService.getConnectionInfo())
        testBroadcastMessages()
        testChatMessage()
    }

    /**
     * 模拟一条订单状态消息，等待应用内订单状态广播（ORDER_STATUS_UPDATE）
     */
    suspend fun testBroadcastMessages() {
        // A timestamped id lets the receiver ignore every other status broadcast, whether real or
        // left over from an earlier run.
        val orderId = "debug_${System.currentTimeMillis()}"
        val received = CompletableDeferred<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // complete on an already-completed deferred just returns false, so a repeated
                // broadcast does nothing.
                if (intent.getStringExtra("order_id") == orderId) received.complete(intent)
            }
        }
        val filter = IntentFilter(ORDER_STATUS_ACTION)
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33. On those versions the receiver is
        // registered as not exported, so broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        // The receiver is registered before the message is injected, so a broadcast sent during
        // handleIncomingMessage is not missed. The finally block unregisters it even after a
        // timeout or cancellation.
        try {
            val payload = gson.toJson(mapOf("type" to "ORDER_STATUS_UPDATE", "order_id" to orderId, "status" to "in_transit"))
            hiveMqttCustomerService.handleIncomingMessage("customer/0/order/status", payload)
            // null means no broadcast with this order id arrived within TIMEOUT_MS.
            val intent = withTimeoutOrNull(TIMEOUT_MS) { received.await() }
            record("订单状态广播", intent != null, intent?.getStringExtra("status") ?: "超时未收到")
        } finally {
            context.unregisterReceiver(receiver)
        }
    }

    /**
     * 模拟一条 MQTT 聊天消息，等待统一消息接收器发出
     */
    private suspend fun testChatMessage() {
        val messageId = "debug_${System.currentTimeMillis()}"
        val payload = gson.toJson(mapOf(
            "type" to "chat_message",
            "data" to mapOf("conversation_id" to "debug", "message_id" to messageId, "content" to "调试消息", "sender_name" to "调试")
        ))
        // On timeout, withTimeoutOrNull cancels the inner scope, including the waiting collector,
        // and yields null.
        val message = withTimeoutOrNull(TIMEOUT_MS) {
            coroutineScope {
                // UNDISPATCHED runs the collector up to its first suspension right away, so it is
                // already subscribed to messageFlow when onMQTTMessage emits. With a default start
                // the emission could come first and be missed if the flow keeps no replay.
                val waiting = async(start = CoroutineStart.UNDISPATCHED) { unifiedMessageReceiver.messageFlow.first { it.messageId == messageId } }
                unifiedMessageReceiver.onMQTTMessage("customer/0/chat/message", payload)
                waiting.await()
            }
        }
        record("聊天消息接收", message != null, message?.content ?: "超时未收到")
    }

    /**
     * Reads under the same lock that record and runFullTest use.
     */
    fun getTestReport(): String = synchronized(results) { results.joinToString("\n") }

    private fun record(name: String, passed: Boolean, detail: String) {
        synchronized(results) { results += "${if (passed) "✅" else "❌"} $name: $detail" }
    }

    companion object {
        private const val ORDER_STATUS_ACTION = "com.sydetor.customer.ORDER_STATUS_UPDATE"
        private const val TIMEOUT_MS = 3000L
    }
}
