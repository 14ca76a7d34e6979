/*
 * Defines a WebSocket connection manager whose public connect, disconnect and send only log
 * warnings, so this class opens no socket, and its webSocket field is only ever set to null. The
 * rest of the class is an OkHttp WebSocketListener, a delayed reconnect path and a health-check
 * coroutine. The listener turns socket events into ConnectionStatus values and text frames into
 * messages, each on its own unlimited channel. The reconnect path calls back into connect, and the
 * health check counts late heartbeat responses. Reconnect state (the attempt count, saved URL and
 * token, and manual-disconnect flag) is shared between listener callbacks and IO-scope coroutines,
 * and reconnect decisions are taken under a lock on the instance.
 */
package com.sydetor.customer.data.websocket

import android.util.Log
import com.google.gson.Gson
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * 已禁用的WebSocket管理器 - 使用service.WebSocketManager统一管理
 */
@Singleton
class WebSocketManager constructor(
    private val gson: Gson
) {

    companion object {
        private const val TAG = "WebSocketManager_DISABLED"
        /**
         * The delay grows linearly with the attempt number: 5000 ms, then 10000 ms, then 15000 ms
         * for the third and last attempt.
         */
        private const val RECONNECT_BASE_DELAY = 5000L // 5秒基础重连延迟
        private const val MAX_RECONNECT_ATTEMPTS = 3 // 最大重连次数
        /**
         * Serves both as the period between health checks and as the longest allowed silence since
         * the last heartbeat response.
         */
        private const val CONNECTION_HEALTH_CHECK_INTERVAL = 90000L // 1.5分钟
        private const val HEARTBEAT_INTERVAL = 30000L // 30秒
        /**
         * With a 90000 ms check period, five late checks in a row means roughly 450 seconds
         * without a heartbeat response before the socket is closed.
         */
        private const val MAX_MISSED_HEARTBEATS = 5
    }

    /**
     * SupervisorJob keeps a failure in one launched coroutine (reconnect or health check) from
     * cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var webSocket: WebSocket? = null
    private var okHttpClient = createOkHttpClient()

    // Connection status
    private val _connectionStatus = Channel<ConnectionStatus>(Channel.UNLIMITED)
    /**
     * The channel is unlimited, so trySend from listener callbacks does not drop statuses while
     * nobody collects; with receiveAsFlow each status goes to only one collector.
     */
    val connectionStatus: Flow<ConnectionStatus> = _connectionStatus.receiveAsFlow()

    // Messages
    private val _messages = Channel<String>(Channel.UNLIMITED)
    /**
     * Each text frame is queued here before it is parsed, so frames that are not JSON still reach
     * collectors.
     */
    val messages: Flow<String> = _messages.receiveAsFlow()

    /**
     * Called for every text frame right after it is queued on messages; only one listener is held,
     * and setting a new one replaces the old.
     */
    private var messageListener: ((String) -> Unit)? = null


    // 重连相关状态
    private var reconnectAttempts = 0
    /**
     * Every reconnect path requires both this URL and the token to be non-null, and nothing in
     * this class assigns either of them.
     */
    private var currentUrl: String? = null
    private var currentToken: String? = null
    /**
     * When true, it blocks reconnects and ends the health-check loop; forceReconnect is the only
     * place that sets it, and only to false.
     */
    private var isManualDisconnect = false
    private var isBackgroundMode = false // 后台保持模式

    // 心跳相关状态
    private var healthCheckJob: Job? = null
    /**
     * Epoch milliseconds of the last open, HEARTBEAT_RESPONSE or connection_established message;
     * the health check measures elapsed time from this value.
     */
    private var lastHeartbeatResponse: Long = 0
    private var missedHeartbeats = 0


    init {
        Log.w(TAG, "data.websocket.WebSocketManager已被禁用，使用service.WebSocketManager")
    }

    /**
     * 重连机制 - 递增延迟和最大重连次数
     */
    private fun attemptReconnection() {
        // The attempt number is captured inside the lock, so the delay computed outside it uses
        // the count that this call reserved.
        val attempt: Int
        synchronized(this) {
            if (isManualDisconnect || currentUrl == null || currentToken == null) {
                Log.d(TAG, "跳过重连：手动断开或缺少连接信息")
                return
            }

            // For example, after three reserved attempts, the next failure stops here and reports
            // Error instead of scheduling another try.
            if (reconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
                Log.e(TAG, "达到最大重连次数，停止重连")
                _connectionStatus.trySend(ConnectionStatus.Error("Max reconnect attempts reached"))
                return
            }

            // 检查是否已经在重连中
            if (webSocket != null) {
                // A non-null socket means a connection already exists, so a second one is not
                // started.
                Log.d(TAG, "WebSocket已存在，跳过重连")
                return
            }

            // The count is raised before the delay, so callbacks arriving during the wait already
            // see the reserved attempt.
            reconnectAttempts++
            attempt = reconnectAttempts
        }

        // 按重连次数递增的延迟
        val delay = RECONNECT_BASE_DELAY * attempt

        Log.i(TAG, "开始第${attempt}次重连尝试，延迟${delay}ms")

        scope.launch {
            delay(delay)

            // The lock is taken on the manager explicitly, because inside launch a bare this would
            // be the CoroutineScope; the conditions are checked again because state may have
            // changed during the delay.
            synchronized(this@WebSocketManager) {
                if (!isManualDisconnect && currentUrl != null && currentToken != null && webSocket == null) {
                    Log.d(TAG, "执行重连: $currentUrl")
                    val tempReconnectAttempts = reconnectAttempts
                    // The count is zeroed while connect runs and restored below if no socket was
                    // set, so it stays reset only when a socket exists afterwards.
                    reconnectAttempts = 0
                    connect(currentUrl!!, currentToken!!)

                    // 不要重置重连计数，等待连接成功后再重置
                    if (webSocket == null) {
                        reconnectAttempts = tempReconnectAttempts
                    }
                } else {
                    Log.d(TAG, "重连条件不满足，取消重连")
                    // Gives back the attempt reserved earlier, so a skipped try does not count
                    // toward the maximum.
                    if (reconnectAttempts > 0) {
                        reconnectAttempts--
                    }
                }
            }
        }
    }

    /**
     * A read timeout of 0 lets an idle socket stay open; liveness is instead checked by OkHttp's
     * 30-second ping frames and by the health check.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .pingInterval(HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS) // 禁用读取超时
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) // 启用重连
            .build()
    }

    private fun createWebSocketListener(): WebSocketListener {
        return object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(TAG, "WebSocket连接成功 (Background mode: $isBackgroundMode)")
                // A successful open resets the attempt count and heartbeat state before the health
                // check starts.
                reconnectAttempts = 0 // 重置重连次数
                missedHeartbeats = 0
                lastHeartbeatResponse = System.currentTimeMillis()
                startHealthCheck()
                _connectionStatus.trySend(ConnectionStatus.Connected)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "Received message: $text")
                handleMessage(text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Binary frames are only logged as hex and reach neither messages nor the
                // listener.
                Log.d(TAG, "Received bytes: ${bytes.hex()}")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "WebSocket closing: $code $reason")
                _connectionStatus.trySend(ConnectionStatus.Disconnecting)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "WebSocket closed: $code $reason")
                stopHealthCheck()
                // Clearing the field before reconnecting lets attemptReconnection pass its check
                // for an existing socket.
                this@WebSocketManager.webSocket = null
                _connectionStatus.trySend(ConnectionStatus.Disconnected(reason))

                // 非手动关闭且非正常关闭代码时尝试重连
                if (!isManualDisconnect && code != 1000) {
                    // 1000 is the WebSocket normal-closure code, so only other codes, such as the
                    // 1001 sent by the health check, lead to a reconnect.
                    Log.d(TAG, "连接异常关闭，准备重连")
                    attemptReconnection()
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // Known network exceptions map to fixed messages. Other throwables use their own
                // message; one mentioning CLEARTEXT is reported as a security-policy restriction,
                // and a null message falls back to generic text.
                val errorMsg = when (t) {
                    is java.io.EOFException -> "连接被服务器关闭"
                    is java.net.SocketTimeoutException -> "连接超时"
                    is java.net.ConnectException -> "无法连接到服务器"
                    is java.net.UnknownHostException -> "无法解析服务器地址"
                    else -> when {
                        t.message?.contains("CLEARTEXT") == true -> "安全策略限制"
                        else -> t.message ?: "网络连接异常"
                    }
                }

                Log.e(TAG, "WebSocket连接失败: $errorMsg", t)
                stopHealthCheck()
                this@WebSocketManager.webSocket = null

                // 只有在首次连接失败时才报告为错误，重连过程中的失败报告为重新连接
                if (!isManualDisconnect && reconnectAttempts == 0) {
                    // An attempt count of zero marks a first-time failure, reported as Error;
                    // failures during reconnect attempts are reported as Disconnected with a
                    // reconnecting reason.
                    _connectionStatus.trySend(ConnectionStatus.Error(errorMsg))
                } else if (reconnectAttempts > 0) {
                    _connectionStatus.trySend(ConnectionStatus.Disconnected("正在重新连接..."))
                }

                // A reconnect is requested whichever status was sent; attemptReconnection itself
                // enforces the attempt limit.
                if (!isManualDisconnect) {
                    Log.d(TAG, "连接失败，准备重连")
                    attemptReconnection()
                }
            }
        }
    }

    private fun handleMessage(message: String) {
        try {
            // Emit to messages channel
            _messages.trySend(message)

            // Notify listener if set
            messageListener?.invoke(message)

            // Parse the message to handle specific types
            val messageMap = gson.fromJson(message, Map::class.java) as Map<String, Any>
            // Both uppercase and lowercase type names are accepted for order and location updates,
            // and those branches only log.
            when (messageMap["type"] as? String) {
                "ORDER_STATUS_UPDATE", "order_status_update" -> {
                    Log.d(TAG, "Received order status update: $message")
                }
                "LOCATION_UPDATE", "location_update" -> {
                    Log.d(TAG, "Received location update: $message")
                }
                "HEARTBEAT_RESPONSE" -> {
                    // Only this branch and connection_established refresh the timestamp that the
                    // health check reads.
                    lastHeartbeatResponse = System.currentTimeMillis()
                    missedHeartbeats = 0
                    Log.d(TAG, "Received heartbeat response")
                }
                "connection_established" -> {
                    Log.d(TAG, "Connection established: $message")
                    lastHeartbeatResponse = System.currentTimeMillis()
                    missedHeartbeats = 0
                }
                else -> {
                    Log.d(TAG, "Received message type: ${messageMap["type"] as? String}")
                }
            }
        } catch (e: Exception) {
            // Malformed JSON, or a top-level value that is not an object, fails the parse or cast
            // and lands here after the raw text was already delivered.
            Log.e(TAG, "Error handling message", e)
        }
    }

    /**
     * 心跳机制 - 定期检查连接健康状态
     */
    private fun startHealthCheck() {
        // Cancelling any previous job first keeps at most one health-check loop running per
        // manager.
        stopHealthCheck() // 确保没有重复的检查任务

        healthCheckJob = scope.launch {
            // The conditions are checked only before each wait, so one more check can run after a
            // disconnect that happens during the wait.
            while (!isManualDisconnect && webSocket != null) {
                delay(CONNECTION_HEALTH_CHECK_INTERVAL)

                // 检查最后心跳响应时间
                val timeSinceLastHeartbeat = System.currentTimeMillis() - lastHeartbeatResponse

                // The first check runs about 90000 ms after onOpen. Unless a heartbeat response
                // arrived in between, the elapsed time is just over 90000 ms and counts as one
                // miss.
                if (timeSinceLastHeartbeat > CONNECTION_HEALTH_CHECK_INTERVAL) {
                    // A heartbeat is sent only after a late check, not on every cycle.
                    missedHeartbeats++
                    Log.w(TAG, "心跳响应超时，已错过 $missedHeartbeats 次")

                    if (missedHeartbeats >= MAX_MISSED_HEARTBEATS) {
                        Log.e(TAG, "连续错过 $missedHeartbeats 次心跳，判定连接异常")
                        // Closing with 1001 leads to onClosed once the close completes, and there
                        // the non-1000 code calls attemptReconnection.
                        webSocket?.close(1001, "Health check failed")
                        break
                    }

                    // 发送心跳包
                    sendHeartbeat()
                } else {
                    // 连接正常，重置错过计数
                    if (missedHeartbeats > 0) {
                        missedHeartbeats = 0
                        Log.d(TAG, "心跳正常，重置错过计数")
                    }
                }
            }
        }
    }

    private fun stopHealthCheck() {
        healthCheckJob?.cancel()
        healthCheckJob = null
        Log.d(TAG, "停止连接健康检查")
    }

    /**
     * Only logs and ignores its arguments, so the reconnect, background-mode and force-reconnect
     * paths that call it open nothing.
     */
    fun connect(url: String, token: String) {
        // 禁用本地WebSocket连接，由service.WebSocketManager处理
        Log.w(TAG, "connect()方法已被禁用，所有WebSocket连接由service.WebSocketManager处理")
        Log.w(TAG, "如需连接WebSocket，请使用service.WebSocketManager")
    }

    fun disconnect() {
        // 禁用本地WebSocket连接管理，由service.WebSocketManager统一处理
        Log.w(TAG, "disconnect()方法已被禁用，由service.WebSocketManager统一管理连接")
    }

    fun send(message: String): Boolean {
        // 禁用本地WebSocket消息发送，使用service.WebSocketManager
        Log.w(TAG, "send()方法已被禁用，请使用service.WebSocketManager发送消息")
        // Returning false reports that nothing was sent.
        return false
    }

    /**
     * The listener runs on whichever thread delivers the frame to handleMessage.
     */
    fun setMessageListener(listener: (String) -> Unit) {
        messageListener = listener
    }


    /**
     * 启用后台保持模式
     */
    fun enableBackgroundMode() {
        Log.d(TAG, "启用WebSocket后台保持模式")
        // The flag is read only by log output and getConnectionInfo; createOkHttpClient reads no
        // mode flag, so the rebuilt client has the same settings as before.
        isBackgroundMode = true

        // 重新创建OkHttpClient
        okHttpClient = createOkHttpClient()

        // 如果有活跃连接，重新连接以应用新设置
        if (webSocket != null && currentUrl != null && currentToken != null) {
            // This branch needs a live socket plus a saved URL and token.
            Log.d(TAG, "重新连接以应用后台模式配置")
            disconnect()
            scope.launch {
                delay(1000) // 短暂延迟
                connect(currentUrl!!, currentToken!!)
            }
        }
    }

    /**
     * 禁用后台保持模式
     */
    fun disableBackgroundMode() {
        Log.d(TAG, "禁用WebSocket后台保持模式")
        isBackgroundMode = false

        // 重新创建OkHttpClient
        okHttpClient = createOkHttpClient()
    }

    /**
     * 发送心跳包
     */
    fun sendHeartbeat() {
        // The heartbeat is a JSON object with type HEARTBEAT and the current epoch milliseconds.
        // The safe call skips sending when there is no socket, and the result of send is ignored.
        val heartbeatMessage = mapOf(
            "type" to "HEARTBEAT",
            "timestamp" to System.currentTimeMillis()
        )
        val messageJson = gson.toJson(heartbeatMessage)
        try {
            webSocket?.send(messageJson)
        } catch (e: Exception) {
            Log.e(TAG, "发送心跳失败", e)
        }
    }

    /**
     * 强制重连
     */
    fun forceReconnect() {
        if (currentUrl != null && currentToken != null) {
            Log.d(TAG, "强制重连WebSocket")
            // The count is reset before the delayed connect, so the next round of attempts starts
            // from zero.
            reconnectAttempts = 0 // 重置重连计数
            disconnect()
            scope.launch {
                delay(1000) // 短暂延迟
                // The manual-disconnect flag is cleared only after the 1-second delay, just before
                // connect runs.
                isManualDisconnect = false
                connect(currentUrl!!, currentToken!!)
            }
        } else {
            Log.w(TAG, "无法强制重连：缺少连接信息")
        }
    }

    /**
     * 获取连接状态信息
     */
    fun getConnectionInfo(): String {
        return buildString {
            appendLine("WebSocket连接信息:")
            appendLine("- 后台模式: $isBackgroundMode")
            appendLine("- 重连次数: $reconnectAttempts/$MAX_RECONNECT_ATTEMPTS")
            appendLine("- 连接URL: ${currentUrl ?: "未设置"}")
            appendLine("- 心跳间隔: ${HEARTBEAT_INTERVAL}ms")
            // tryReceive takes the next queued status out of the channel, so that status is not
            // delivered to a connectionStatus collector; an empty channel shows the fallback text.
            appendLine("- 当前状态: ${_connectionStatus.tryReceive().getOrNull() ?: "未知"}")
        }
    }
}
