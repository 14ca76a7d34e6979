/*
 * Collects socket messages from the manager's incoming flow on an IO-backed scope and drops
 * connection and heartbeat control messages. It repackages every other message as a unified
 * message, then as a nested map, and hands that map to the receiver as a Gson JSON string. Nothing
 * flows until startBridge is called. A failure while converting one message is logged and the
 * collector keeps running.
 */
package com.sydetor.customer.push

import com.google.gson.Gson
import com.sydetor.customer.service.WebSocketManager
import java.util.UUID
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.AppLogger
import app.push2.MessageSource
import app.push2.UnifiedPushMessage
import socket.SocketMessage

@Singleton
class WebSocketMessageBridge(
    private val webSocketManager: WebSocketManager,
    private val unifiedMessageReceiver: UnifiedMessageReceiver,
    private val gson: Gson
) {

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * startBridge calls can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 启动WebSocket消息桥接
     */
    fun startBridge() {
        AppLogger.d("🌉 启动WebSocket消息桥接器")

        // Each call launches a separate collector, so calling startBridge twice forwards every
        // message twice.
        scope.launch {
            webSocketManager.incomingMessages
                .filterNotNull()
                .collect { socketMessage ->
                    try {
                        AppLogger.d("🔄 桥接WebSocket消息: ${socketMessage.type}")
                        convertAndForward(socketMessage)
                    } catch (e: Exception) {
                        AppLogger.e(e, "❌ WebSocket消息桥接失败")
                    }
                }
        }
    }

    /**
     * 转换WebSocket消息格式并转发
     */
    private fun convertAndForward(socketMessage: SocketMessage) {
        // Matching is exact and case-sensitive, so "heartbeat" in lower case is forwarded like any
        // business message.
        when (socketMessage.type) {
            "CONNECTION_CONFIRMED", "CONNECTION_CONFIRM",
            "HEARTBEAT", "HEARTBEAT_ACK", "HEARTBEAT_RESPONSE" -> {
                // 这些系统消息不需要转发到推送处理器
                AppLogger.info("⏭️ 跳过系统消息: ${socketMessage.type}")
                return
            }
            else -> {
                // Only a null or empty id is replaced, so "" gets a fresh random UUID while " " is
                // kept as the id.
                val messageId = socketMessage.messageId.takeUnless { it.isNullOrEmpty() }
                    ?: UUID.randomUUID().toString()

                // 转换为统一格式
                val unifiedMessage = UnifiedPushMessage(
                    messageId = messageId,
                    source = MessageSource.WEBSOCKET,
                    type = socketMessage.type,
                    title = extractStringFromPayload(socketMessage.payload, "title"),
                    content = extractStringFromPayload(socketMessage.payload, "content"),
                    data = socketMessage.payload,
                    needVoice = extractBooleanFromPayload(socketMessage.payload, "need_voice"),
                    voiceText = extractStringFromPayload(socketMessage.payload, "voice_text"),
                    timestamp = socketMessage.timestamp
                )

                // 转换为旧格式并转发给UnifiedMessageReceiver
                val legacyJson = gson.toJson(convertToLegacyFormat(unifiedMessage))
                // The receiver gets a JSON string rather than the object, so it must parse the
                // legacy layout itself.
                unifiedMessageReceiver.onWebSocketMessage(legacyJson)

                AppLogger.d("✅ WebSocket消息已桥接转发: ${socketMessage.type}")
            }
        }
    }

    /**
     * 转换为UnifiedMessageReceiver期望的旧格式
     */
    private fun convertToLegacyFormat(unifiedMessage: UnifiedPushMessage): Map<String, Any?> {
        // The result has the shape {"messageId", "data": {type, title, content, "data": payload,
        // need_voice, voice_text}, "timestamp"}, so the raw payload sits two levels deep under
        // "data".
        return mapOf(
            "messageId" to unifiedMessage.messageId,
            "data" to mapOf(
                "type" to unifiedMessage.type,
                "title" to unifiedMessage.title,
                "content" to unifiedMessage.content,
                "data" to unifiedMessage.data,
                "need_voice" to unifiedMessage.needVoice,
                "voice_text" to unifiedMessage.voiceText
            ),
            "timestamp" to unifiedMessage.timestamp
        )
    }

    /**
     * A null payload or a missing key gives "", and any other value goes through toString, so 5
     * becomes "5".
     */
    private fun extractStringFromPayload(payload: Map<String, Any>?, key: String): String {
        return payload?.get(key)?.toString() ?: ""
    }

    private fun extractBooleanFromPayload(payload: Map<String, Any>?, key: String): Boolean {
        // Strings are compared ignoring case, so "TRUE" gives true and "yes" gives false; numbers
        // such as 1 and a missing key give false.
        return when (val value = payload?.get(key)) {
            is Boolean -> value
            is String -> value.toBoolean()
            else -> false
        }
    }
}
