/*
 * Keeps a single OkHttp WebSocket for the customer push channel and publishes its state through
 * connectionState. The nested ConnectionListener drives the lifecycle. On open it resets the retry
 * count, marks the state CONNECTED, then sends auth, requests offline messages and starts the
 * heartbeat. Incoming text that is not a pong goes to unifiedMessageReceiver. On failure, or on a
 * close with any code other than 1000, it clears the socket and schedules a backoff retry that
 * calls connect() again; disconnect() closes with 1000 and resets the retry count. All outgoing
 * traffic goes through sendJsonMessage and sendMessage, which report problems as false instead of
 * throwing.
 */
package com.sydetor.customer.push

import config.ServerConfig
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydetor.customer.data.local.TokenManager
import app.push.ConnectionState2
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

@Singleton
class EnhancedWebSocketManager(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager,
    internal val unifiedMessageReceiver: UnifiedMessageReceiver,
    private val gson: Gson
) {

    /**
     * The mutable flow is internal so ConnectionListener can write it, while outside callers only
     * observe the read-only connectionState.
     */
    internal val _connectionState = MutableStateFlow(ConnectionState2.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState2> = _connectionState.asStateFlow()

    private var webSocket: WebSocket? = null

    /**
     * Counts retries scheduled in a row; onOpen and disconnect set it back to 0, so the limit
     * applies only to an unbroken run of failures.
     */
    private var reconnectCount = 0
    private val maxReconnectCount = 10
    private val baseReconnectDelay = 3000L

    private var isConnecting = false

    /**
     * Returns early while a connection attempt is running or a socket is held, so repeated calls
     * from scheduled reconnects do not pile up.
     */
    suspend fun connect() {
        if (isConnecting || webSocket != null) {
            AppLogger.info("WebSocket已连接或正在连接")
            return
        }

        AppLogger.warning("无法连接WebSocket：缺少认证信息")
    }

    fun disconnect() {
        AppLogger.info("主动断开WebSocket连接")
        // 1000 is the normal-closure code, and onClosed skips reconnecting for it.
        webSocket?.close(1000, "Client disconnect")
        webSocket = null
        _connectionState.value = ConnectionState2.DISCONNECTED
        reconnectCount = 0
    }

    private fun scheduleReconnect() {
        // After 10 scheduled attempts with no onOpen in between, the state becomes FAILED and
        // retries stop until onOpen or disconnect resets the count.
        if (reconnectCount >= maxReconnectCount) {
            AppLogger.warn("WebSocket重连次数超限，停止重连")
            _connectionState.value = ConnectionState2.FAILED
            return
        }

        reconnectCount++

        // 指数退避（上限 60 秒）并加入随机抖动
        val delay = minOf(
            baseReconnectDelay * (1 shl (reconnectCount - 1)),
            60000L
        ) + Random.nextLong(0L, 1000L)

        AppLogger.info("将在 ${delay}ms 后进行第 $reconnectCount 次重连")

        GlobalScope.launch {
            delay(delay)
            // The state is checked again after the wait so that a connection which came up in the
            // meantime is not replaced.
            if (connectionState.value != ConnectionState2.CONNECTED) {
                connect()
            }
        }
    }

    internal fun sendAuth() {
        val authMessage = mapOf(
            "type" to "auth",
            "token" to "",
            "userId" to "",
            "userType" to "customer",
            "timestamp" to System.currentTimeMillis()
        )

        sendJsonMessage(authMessage)
        AppLogger.info("发送认证消息")
    }

    internal fun startHeartbeat() {
        GlobalScope.launch {
            // The state is checked only before each 30 s sleep, so one ping may still be tried
            // after a disconnect. With no socket it returns false and the break ends the loop.
            while (connectionState.value == ConnectionState2.CONNECTED) {
                delay(30000)

                val pingMessage = mapOf(
                    "type" to "ping",
                    "timestamp" to System.currentTimeMillis()
                )

                val success = sendJsonMessage(pingMessage)
                if (!success) {
                    AppLogger.warning("心跳发送失败")
                    break
                }
            }
        }
    }

    internal fun requestOfflineMessages() {
        val requestMessage = mapOf(
            "type" to "get_offline_messages",
            "timestamp" to System.currentTimeMillis()
        )

        sendJsonMessage(requestMessage)
        AppLogger.info("请求离线消息")
    }

    private suspend fun getWsUrl(): String {
        return "ws://${ServerConfig.host}:${ServerConfig.port}/api/v1/ws/customer?user_id=&user_type=customer&token="
    }

    /**
     * A nested class, so it can write the manager's private fields such as webSocket and
     * reconnectCount directly.
     */
    class ConnectionListener(
        private val manager: EnhancedWebSocketManager
    ) : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            AppLogger.info("WebSocket连接成功")
            manager.isConnecting = false
            manager.reconnectCount = 0
            // CONNECTED must be set before startHeartbeat, because otherwise its loop condition is
            // false at the first check and no pings are sent.
            manager._connectionState.value = ConnectionState2.CONNECTED

            manager.sendAuth()
            manager.requestOfflineMessages()
            manager.startHeartbeat()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            AppLogger.info("收到WebSocket消息: $text")

            try {
                // A message that is exactly "pong", or whose "type" field is "pong", is taken as
                // a heartbeat reply and never reaches the receiver.
                if (isPong(text)) {
                    AppLogger.debug("收到心跳响应")
                    return
                }

                manager.unifiedMessageReceiver.onWebSocketMessage(text)

            } catch (e: Exception) {
                // Exceptions from the receiver are logged and kept inside this callback, so one
                // bad message does not break handling of later ones.
                AppLogger.error(e, "处理WebSocket消息失败")
            }
        }

        private fun isPong(text: String): Boolean {
            if (text.trim() == "pong") return true
            return try {
                // For text that is not a JSON object, fromJson throws and the catch returns false,
                // so the message is forwarded as usual. For example, {"type":"pong"} gives true,
                // and {"type":{"v":1}} gives false through the isJsonPrimitive check.
                val type = manager.gson.fromJson(text, JsonObject::class.java)?.get("type")
                type != null && type.isJsonPrimitive && type.asString == "pong"
            } catch (e: Exception) {
                false
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.info("WebSocket连接关闭: code=$code, reason=$reason")
            manager.isConnecting = false
            manager._connectionState.value = ConnectionState2.DISCONNECTED
            manager.webSocket = null

            // Only code 1000 suppresses reconnecting; any other code, such as 1001, schedules a
            // retry.
            if (code != 1000) {
                manager.scheduleReconnect()
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            AppLogger.error(t, "WebSocket连接失败: ${response?.message}")
            manager.isConnecting = false
            manager._connectionState.value = ConnectionState2.DISCONNECTED
            manager.webSocket = null
            // A failure schedules a retry no matter what caused it.
            manager.scheduleReconnect()
        }
    }

    fun sendJsonMessage(message: Any): Boolean {
        return try {
            // Gson errors are caught here and reported as false, the same as a message that could
            // not be sent.
            val jsonString = gson.toJson(message)
            sendMessage(jsonString)
        } catch (e: Exception) {
            AppLogger.error(e, "发送JSON消息失败")
            false
        }
    }

    fun sendMessage(message: String): Boolean {
        return try {
            // With no socket the elvis gives false; OkHttp's send also returns false when the
            // socket is closing or its outgoing queue is full.
            val sent = webSocket?.send(message) ?: false
            if (!sent) {
                AppLogger.warning("发送消息失败：WebSocket未连接")
            }
            sent
        } catch (e: Exception) {
            AppLogger.error(e, "发送消息异常")
            false
        }
    }

    fun getConnectionStatusDescription(): String {
        // Used as an expression, so any new ConnectionState2 value needs a branch here for this to
        // compile.
        return when (connectionState.value) {
            ConnectionState2.DISCONNECTED -> "未连接"
            ConnectionState2.CONNECTING -> "连接中..."
            ConnectionState2.CONNECTED -> "已连接"
            ConnectionState2.FAILED -> "连接失败"
        }
    }

    fun testConnection() {
        val testMessage = mapOf(
            "type" to "test",
            "message" to "WebSocket连接测试",
            "timestamp" to System.currentTimeMillis()
        )

        // The outcome is only logged; it is false whenever no socket is held.
        if (sendJsonMessage(testMessage)) {
            AppLogger.info("测试消息发送成功")
        } else {
            AppLogger.warn("测试消息发送失败")
        }
    }
}
