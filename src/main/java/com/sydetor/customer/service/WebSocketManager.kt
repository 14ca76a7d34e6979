/*
 * A singleton exposes WebSocket connection status, the latest server message and the latest error
 * text as StateFlows, which other code observes. The public calls only log and keep the state
 * DISCONNECTED: connect returns at once, sendMessage returns false and the mode setters change
 * nothing. The OkHttp listener holds the session logic. onOpen sets CONNECTED and starts a
 * heartbeat loop that lasts only while the state stays CONNECTED, and the close and failure
 * callbacks set DISCONNECTED and cancel that loop. reconnectAttempts is shared with disconnect,
 * which sets it to the limit so that onClosed skips the reconnect.
 */
package com.sydetor.customer.service

import config.ServerConfig
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.sydetor.customer.data.local.TokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import socket.SocketMessage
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket管理器
 * 当前配置下WebSocket已禁用：连接、发送、重连和模式切换请求只记录日志
 */
@Singleton
class WebSocketManager constructor(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager
) {
    
    companion object {
        private const val TAG = "WebSocketManager_Customer"
        /**
         * A getter, not a stored value, so ServerConfig host and port are read again on each use.
         */
        private val WS_BASE_URL: String get() = "ws://${ServerConfig.host}:${ServerConfig.port}"
        private const val WS_ENDPOINT = "/api/v1/ws/customer"
        
        // 正常模式配置 (Normal Mode)
        private const val NORMAL_HEARTBEAT_INTERVAL = 30000L     // 30秒心跳
        private const val NORMAL_RECONNECT_DELAY = 10000L        // 10秒重连延迟
        private const val NORMAL_CONNECTION_TIMEOUT = 10000L     // 10秒连接超时
        
        // 中后台模式配置 (Backup Mode)
        private const val BACKUP_HEARTBEAT_INTERVAL = 120000L    // 120秒心跳
        /**
         * The backup values are used only as default arguments of setBackupMode, and neither
         * overload reads its parameters.
         */
        private const val BACKUP_RECONNECT_DELAY = 60000L        // 60秒重连延迟
        private const val BACKUP_CONNECTION_TIMEOUT = 15000L     // 15秒连接超时
        
        // 通用配置
        private const val MAX_RECONNECT_ATTEMPTS = 5
    }
    
    private val gson = Gson()
    /**
     * With SupervisorJob, a failing child such as the heartbeat loop does not cancel other
     * coroutines in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // OkHttp客户端
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(NORMAL_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS) // WebSocket需要长连接
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    
    // 当前心跳间隔和重连延迟
    private var currentHeartbeatInterval = NORMAL_HEARTBEAT_INTERVAL
    /**
     * These are only read in the shown code, so they keep the normal values of 30000 ms and 10000
     * ms, and getConnectionInfo reports 30s and 10s.
     */
    private var currentReconnectDelay = NORMAL_RECONNECT_DELAY

    
    // 连接状态管理
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()
    
    /**
     * As a StateFlow this keeps only the newest message, and an emitted value equal to the current
     * one produces no new emission.
     */
    private val _incomingMessages = MutableStateFlow<SocketMessage?>(null)
    val incomingMessages: StateFlow<SocketMessage?> = _incomingMessages.asStateFlow()
    
    /**
     * null means no current error, and onOpen resets it to null after a successful open.
     */
    private val _errors = MutableStateFlow<String?>(null)
    val errors: StateFlow<String?> = _errors.asStateFlow()
    
    // WebSocket连接实例
    private var webSocket: WebSocket? = null
    /**
     * disconnect clears both. When either is null, getConnectionInfo shows "unknown", and the
     * confirm message sends an empty id or the type "customer".
     */
    private var currentUserId: String? = null
    private var currentUserType: String? = null
    
    // 重连机制
    private var reconnectAttempts = 0
    
    // 中后台运行模式检测
    var isBackupMode = false
        /**
         * Nothing in this class sets it to true, so every mode label here reads as normal mode.
         */
        private set
    /**
     * At most one loop is meant to be alive: startHeartbeat cancels the previous job before it
     * launches a new one.
     */
    private var heartbeatJob: Job? = null
    
    /**
     * WebSocket监听器
     */
    private val webSocketListener = object : WebSocketListener() {
        // The state has to be CONNECTED before startHeartbeat runs, because the heartbeat loop
        // checks that state and would end at once otherwise.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.d(TAG, "✅ WebSocket连接成功建立")
            _connectionState.value = ConnectionState.CONNECTED
            reconnectAttempts = 0
            _errors.value = null
            
            // 发送连接确认消息
            val confirmMessage = SocketMessage(
                type = "CONNECTION_CONFIRM",
                messageId = "connect_${System.currentTimeMillis()}",
                timestamp = System.currentTimeMillis(),
                data = mapOf(
                    "user_id" to (currentUserId ?: ""),
                    "user_type" to (currentUserType ?: "customer"),
                    "timestamp" to System.currentTimeMillis()
                )
            )
            // This goes through sendMessage, which returns false, and the result is not checked.
            sendMessage(confirmMessage)
            
            // 启动心跳检测
            startHeartbeat()
        }
        
        // CONNECTION_CONFIRMED and HEARTBEAT_RESPONSE are only logged. Any other type is published
        // to incomingMessages, and a parse exception becomes an error string instead of escaping
        // the callback.
        override fun onMessage(webSocket: WebSocket, text: String) {
            Log.d(TAG, "📨 收到WebSocket消息: $text")
            try {
                val socketMessage = gson.fromJson(text, SocketMessage::class.java)
                
                // 处理服务器确认消息
                when (socketMessage.type) {
                    "CONNECTION_CONFIRMED" -> {
                        Log.d(TAG, "✅ 服务器确认连接建立")
                    }
                    "HEARTBEAT_RESPONSE" -> {
                        Log.d(TAG, "💓 收到心跳响应")
                    }
                    else -> {
                        // 正常消息处理
                        _incomingMessages.value = socketMessage
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse WebSocket message: $text", e)
                _errors.value = "消息解析失败: ${e.message}"
            }
        }
        
        // The heartbeat job is not cancelled here. Its loop ends after its current delay because
        // the state is no longer CONNECTED, and sendHeartbeat sends nothing in that state.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.d(TAG, "WebSocket closing: $code - $reason")
            _connectionState.value = ConnectionState.DISCONNECTED
        }
        
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.d(TAG, "WebSocket closed: $code - $reason")
            _connectionState.value = ConnectionState.DISCONNECTED
            heartbeatJob?.cancel()
            
            // After disconnect, reconnectAttempts equals MAX_RECONNECT_ATTEMPTS, so a close that
            // follows a disconnect schedules no reconnect.
            if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
                scheduleReconnect()
            }
        }
        
        // The type checks come before the message-text check. A throwable with a null or empty
        // message falls through to the fixed fallback text.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.e(TAG, "WebSocket error", t)
            _connectionState.value = ConnectionState.DISCONNECTED
            
            // 检查是否是EOFException（服务器主动断开连接）
            val isEOFException = t is EOFException
            
            // 提供更详细的错误信息
            val errorMessage = when {
                t is EOFException -> "连接被服务器关闭"
                t is SocketTimeoutException -> "连接超时"
                t is ConnectException -> "无法连接到服务器"
                t is UnknownHostException -> "无法解析服务器地址"
                // The cleartext case is found by a substring of the exception message, not by its
                // type.
                t.message?.contains("CLEARTEXT") == true -> "安全策略限制"
                else -> t.message?.takeIf { it.isNotEmpty() } ?: "WebSocket备用连接断开"
            }
            _errors.value = errorMessage
            
            heartbeatJob?.cancel()
            
            // EOFException通常表明服务器主动断开，需要更长的重连延迟
            val delayTime = if (isEOFException) {
                Log.w(TAG, "EOFException detected - server might have closed connection")
                // In normal mode this gives 10000 * 2 = 20000 ms. scheduleReconnect returns before
                // it reads the delay.
                currentReconnectDelay * 2 // 双倍延迟
            } else {
                currentReconnectDelay
            }
            
            scheduleReconnect(delayTime)
        }
    }
    
    /**
     * 连接WebSocket服务器（当前已禁用，只记录日志）
     */
    fun connect(userId: String, userType: String = "customer") {
        // userType is not used, and no user id or type is stored. An observer of connectionState
        // sees DISCONNECTED after every call, even if the state had been CONNECTED.
        Log.d(TAG, "WebSocket disabled by config, skip connect request for $userId")
        _connectionState.value = ConnectionState.DISCONNECTED
        return
        
        // 以下连接逻辑在WebSocket禁用期间不会执行
        scope.launch {
            try {
                // 获取JWT token
                val token = tokenManager.getValidToken()
                if (token.isNullOrEmpty()) {
                    Log.e(TAG, "❌ WebSocket连接失败: 无法获取有效的JWT token")
                    _connectionState.value = ConnectionState.DISCONNECTED
                    _errors.value = "无法获取有效的认证token"
                    return@launch
                }
                
                // 构建WebSocket URL，添加JWT token参数
                val wsUrl = "$WS_BASE_URL$WS_ENDPOINT?user_id=$userId&user_type=$userType"
                val authenticatedUrl = "$wsUrl&token=$token" // 添加JWT token
                Log.d(TAG, "🔗 正在连接WebSocket: $WS_BASE_URL$WS_ENDPOINT")
                
                val request = Request.Builder()
                    .url(authenticatedUrl)
                    .build()
                
                webSocket = okHttpClient.newWebSocket(request, webSocketListener)
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ WebSocket连接失败", e)
                _connectionState.value = ConnectionState.DISCONNECTED
                _errors.value = "连接失败: ${e.message}"
                scheduleReconnect()
            }
        }
    }
    
    /**
     * 启动心跳检测
     */
    private fun startHeartbeat() {
        // The loop delays first, so the first heartbeat would come one full interval (30000 ms)
        // after the open. The state is checked again before each delay.
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            Log.d(TAG, "💓 开始心跳检测 - ${if (isBackupMode) "备用模式" else "正常模式"}，间隔: ${currentHeartbeatInterval}ms")
            while (isActive && _connectionState.value == ConnectionState.CONNECTED) {
                delay(currentHeartbeatInterval)
                sendHeartbeat()
            }
        }
    }
    
    /**
     * 发送心跳消息
     */
    private fun sendHeartbeat() {
        // The guard skips sending once the state has left CONNECTED. messageId is the current time
        // in milliseconds as text, so two heartbeats in the same millisecond would share an id.
        if (_connectionState.value == ConnectionState.CONNECTED) {
            val heartbeat = SocketMessage(
                type = "HEARTBEAT",
                messageId = System.currentTimeMillis().toString(),
                timestamp = System.currentTimeMillis(),
                data = emptyMap()
            )
            
            // Because sendMessage returns false, every heartbeat that passes the guard logs this
            // warning.
            val sent = sendMessage(heartbeat)
            if (!sent) {
                Log.w(TAG, "心跳发送失败，连接可能已断开")
            }
        }
    }
    
    /**
     * 安排重连（当前已禁用，只记录日志）
     */
    private fun scheduleReconnect(delayMs: Long = currentReconnectDelay) {
        // Whatever delayMs the caller passes, including the doubled EOF delay, nothing is
        // scheduled.
        Log.d(TAG, "WebSocket disabled, cancel reconnect scheduling")
        return
        
        // 以下重连逻辑在WebSocket禁用期间不会执行
        scope.launch {
            // 延迟随重连次数线性增加
            val actualDelay = delayMs * reconnectAttempts
            val mode = if (isBackupMode) "备用模式" else "正常模式"
            Log.d(TAG, "🔄 安排重连 #$reconnectAttempts - $mode，延迟: ${actualDelay}ms")
            delay(actualDelay)
            currentUserId?.let { userId ->
                currentUserType?.let { userType ->
                    Log.d(TAG, "Attempting reconnect #$reconnectAttempts")
                    connect(userId, userType)
                }
            }
        }
    }
    
    /**
     * 发送消息（当前已禁用，始终返回false）
     */
    fun sendMessage(message: SocketMessage): Boolean {
        // The message is not inspected. Every caller gets false and must treat the message as
        // unsent.
        Log.d(TAG, "WebSocket disabled by config, message not sent")
        return false
    }
    
    /**
     * 断开连接
     */
    fun disconnect() {
        Log.d(TAG, "Disconnecting WebSocket")
        // This must come before webSocket.close: the onClosed callback compares reconnectAttempts
        // with the limit and then skips scheduleReconnect.
        reconnectAttempts = MAX_RECONNECT_ATTEMPTS // 停止重连
        heartbeatJob?.cancel()
        heartbeatJob = null
        
        // The state is set before close, so a running heartbeat loop stops at its next check even
        // if no close callback arrives.
        _connectionState.value = ConnectionState.DISCONNECTED
        // 1000 is the WebSocket normal-closure code. The safe call makes disconnect a no-op on the
        // socket when none was created.
        webSocket?.close(1000, "Client disconnect")
        webSocket = null
        currentUserId = null
        currentUserType = null
    }

    
    /**
     * 检查连接状态
     */
    fun isConnected(): Boolean {
        // This is true only for CONNECTED. Any other ConnectionState value gives false.
        return _connectionState.value == ConnectionState.CONNECTED
    }
    
    /**
     * 获取当前连接状态
     */
    fun getCurrentConnectionState(): ConnectionState {
        return _connectionState.value
    }
    
    /**
     * 获取连接信息
     */
    fun getConnectionInfo(): String {
        val state = _connectionState.value
        val userId = currentUserId ?: "unknown"
        val userType = currentUserType ?: "unknown"
        val mode = if (isBackupMode) "备用模式" else "正常模式"
        // Long division truncates. 30000 gives 30, and a value such as 1500 would show as 1.
        val heartbeatInterval = currentHeartbeatInterval / 1000
        val reconnectDelay = currentReconnectDelay / 1000
        val attempts = reconnectAttempts
        
        // With the current fields, the text reads as a DISCONNECTED state, unknown(unknown) user,
        // normal mode, Heartbeat: 30s, Reconnect: 10s, and the current attempt count.
        return "WebSocket[$state] User: $userId($userType) Mode: $mode Heartbeat: ${heartbeatInterval}s Reconnect: ${reconnectDelay}s Attempts: $attempts"
    }
    
    /**
     * 设置为中后台运行模式（当前已禁用，只记录日志）
     */
    fun setBackupMode(heartbeatInterval: Long = BACKUP_HEARTBEAT_INTERVAL, reconnectDelay: Long = BACKUP_RECONNECT_DELAY) {
        Log.d(TAG, "WebSocket disabled, backup mode not applicable")
    }
    
    /**
     * 设置为中后台运行模式的另一种调用形式（当前已禁用，只记录日志）
     */
    fun setBackupMode(heartbeatInterval: Long = BACKUP_HEARTBEAT_INTERVAL, connectionTimeout: Long = 0L, reconnectDelay: Long = BACKUP_RECONNECT_DELAY) {
        // A call that names connectionTimeout can only match this overload. Its arguments are
        // ignored like the other overload's.
        Log.d(TAG, "WebSocket disabled, alternate backup mode call ignored")
    }
    
    /**
     * 切换回正常模式（当前为空操作）
     */
    fun setNormalMode() {}
    
    /**
     * 重启心跳检测
     */
    private fun restartHeartbeat() {
        // This relaunches the loop with currentHeartbeatInterval. The new loop keeps running only
        // while the state is CONNECTED.
        heartbeatJob?.cancel()
        startHeartbeat()
    }
    
    /**
     * 获取是否处于中后台模式
     */
    fun isInBackupMode(): Boolean = isBackupMode
    
    /**
     * 启用后台模式（当前已禁用，只记录日志）
     */
    fun enableBackgroundMode() {
        // No field changes, so isBackupMode and the intervals stay at their normal values.
        Log.d(TAG, "WebSocket disabled, background mode not applicable")
    }
    
    /**
     * 禁用后台模式（当前已禁用，只记录日志）
     */
    fun disableBackgroundMode() {
        // No field changes here either.
        Log.d(TAG, "WebSocket disabled, background mode reset ignored")
    }
}
