/*
 * Keeps one WebSocket session to the customer endpoint and publishes its state as a StateFlow.
 * connectWebSocket checks the state, fetches a token, checks again under the manager's lock, and
 * then hands the URL and token to WebSocketManager. From the first accepted connect onward, a
 * single collector copies WebSocketManager.connectionStatus into the local state and counts
 * reconnect attempts. disconnectWebSocket turns auto-reconnect off and bumps a generation counter,
 * so a connect that is still waiting on its token gives up. Each of these paths uses the manager
 * instance as the lock for the shared fields.
 */
package com.sydetor.customer.data.websocket

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import app.data.AuthenticationStatus
import config.ServerConfig
import com.sydetor.customer.data.local.TokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * WebSocket连接管理器
 * 负责WebSocket连接的建立、断开、重连等生命周期管理
 */
@Singleton
class WebSocketConnectionManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val webSocketManager: WebSocketManager,
    private val tokenManager: TokenManager
) {
    /**
     * Reconnect delay grows linearly with the attempt number: attempt 1 waits 3000 ms and attempt
     * 5 waits 15000 ms, after which no further attempts are made.
     */
    companion object {
        private const val TAG = "WebSocketConnectionManager"
        private const val MAX_RECONNECT_ATTEMPTS = 5
        private const val RECONNECT_DELAY_MS = 3000L
    }

    /**
     * SupervisorJob keeps a failing child coroutine, such as a reconnect timer, from cancelling
     * the status collector or other launches in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var reconnectAttempts = 0
    private var autoReconnect = true
    /**
     * Each disconnectWebSocket call increments this counter. A connect records it at its start and
     * aborts if it has changed by the time the token arrives.
     */
    private var disconnectGeneration = 0
    /**
     * Guards observeWebSocketStatus so the connectionStatus collector is launched at most once for
     * the life of this singleton.
     */
    private var statusObserverStarted = false

    // 连接状态
    private val _connectionState = MutableStateFlow(WebSocketConnectionState.DISCONNECTED)
    val connectionState: StateFlow<WebSocketConnectionState> = _connectionState.asStateFlow()

    /**
     * 构建WebSocket URL
     * 1. 乘客端WebSocket接口：ws://server/api/v1/ws/customer
     * 2. 从ServerConfig获取基础URL
     */
    private fun buildWebSocketUrl(): String {
        val baseUrl = ServerConfig.baseUrl().trimEnd('/')
        return baseUrl
            .replace("http://", "ws://")
            .replace("https://", "wss://") + "/api/v1/ws/customer"
    }

    init {
        // 暂时禁用，避免与service.WebSocketManager冲突
        Log.w(TAG, "WebSocketConnectionManager初始化但已禁用，避免与service.WebSocketManager冲突")
    }

    /**
     * 网络状态回调
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Log.d(TAG, "网络已连接")
            // Only a fully disconnected session with auto-reconnect still enabled reacts. The
            // one-second wait comes before connectIfNeeded, which checks the state again.
            if (_connectionState.value == WebSocketConnectionState.DISCONNECTED && autoReconnect) {
                scope.launch {
                    delay(1000)
                    connectIfNeeded()
                }
            }
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "网络已断开")
        }
    }

    /**
     * 观察认证状态变化并自动管理连接
     */
    private fun observeAuthenticationStatus() {
        // 暂时禁用WebSocket连接，避免与service.WebSocketManager冲突
        Log.d(TAG, "WebSocketConnectionManager已禁用自动连接，使用service.WebSocketManager处理")
    }

    /**
     * 观察WebSocket状态变化
     */
    private fun observeWebSocketStatus() {
        scope.launch {
            // This collection runs until the scope is cancelled and mirrors every status from
            // WebSocketManager onto the public state.
            webSocketManager.connectionStatus.collect { status ->
                when (status) {
                    is ConnectionStatus.Connected -> {
                        _connectionState.value = WebSocketConnectionState.CONNECTED
                        // Resetting on success means the next drop starts again at a 3000 ms delay
                        // with a full budget of five attempts.
                        reconnectAttempts = 0
                        Log.i(TAG, "WebSocket已连接")
                    }
                    is ConnectionStatus.Connecting -> {
                        _connectionState.value = WebSocketConnectionState.CONNECTING
                        Log.i(TAG, "WebSocket连接中...")
                    }
                    is ConnectionStatus.Disconnecting -> {
                        _connectionState.value = WebSocketConnectionState.DISCONNECTING
                        Log.i(TAG, "WebSocket断开中...")
                    }
                    is ConnectionStatus.Disconnected -> {
                        _connectionState.value = WebSocketConnectionState.DISCONNECTED
                        Log.i(TAG, "WebSocket已断开: ${status.reason}")

                        // 尝试自动重连
                        if (autoReconnect && reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
                            handleReconnect()
                        }
                    }
                    is ConnectionStatus.Error -> {
                        _connectionState.value = WebSocketConnectionState.ERROR
                        Log.e(TAG, "WebSocket错误: ${status.error}")

                        // 尝试重连
                        if (autoReconnect && reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
                            handleReconnect()
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册网络变化回调
     */
    private fun registerNetworkCallback() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // Registration failures are logged and swallowed, so the manager works without network
        // callbacks.
        try {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        } catch (e: Exception) {
            Log.e(TAG, "注册网络监听失败", e)
        }
    }

    /**
     * 当网络可用且满足条件时尝试连接
     */
    private suspend fun connectIfNeeded() {
        // Takes only the current authentication status, not a stream, so this check happens once
        // per network event.
        val authStatus = tokenManager.authenticationStatus.first()
        if (authStatus == AuthenticationStatus.AUTHENTICATED &&
            _connectionState.value == WebSocketConnectionState.DISCONNECTED) {
            connectWebSocket()
        }
    }

    /**
     * 处理重连逻辑
     */
    private fun handleReconnect() {
        scope.launch {
            // The check and the switch to RECONNECTING happen together under the lock, so two
            // status events in quick succession produce a single attempt. An ERROR state passes
            // this guard.
            synchronized(this@WebSocketConnectionManager) {
                if (_connectionState.value == WebSocketConnectionState.RECONNECTING ||
                    _connectionState.value == WebSocketConnectionState.CONNECTING ||
                    _connectionState.value == WebSocketConnectionState.CONNECTED) {
                    Log.d(TAG, "已在重连/连接中，跳过重复重连")
                    return@launch
                }
                reconnectAttempts++
                _connectionState.value = WebSocketConnectionState.RECONNECTING
            }

            // The delay uses the count just incremented: for example, the third attempt waits 3000
            // × 3 = 9000 ms.
            val delayMs = RECONNECT_DELAY_MS * reconnectAttempts
            Log.i(TAG, "将在${delayMs}ms后进行第${reconnectAttempts}次重连")

            delay(delayMs)

            // After the wait, no connect call is made here; WebSocketManager's own Connecting and
            // Connected statuses move the state onward through the collector.
            if (autoReconnect) {
                // 交由 WebSocketManager 处理重连，避免重复连接
                Log.d(TAG, "等待WebSocketManager内部重连...")
            }
        }
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        // 取消网络监听
        try {
            // The network callback is unregistered before disconnecting, so onAvailable cannot
            // schedule a new connect after cleanup has started.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.e(TAG, "注销网络监听失败", e)
        }

        disconnectWebSocket()
    }

    /**
     * 手动触发WebSocket连接
     */
    fun connectWebSocket() {
        scope.launch {
            // 防止重复连接：使用synchronized确保原子性检查
            val startGeneration = synchronized(this@WebSocketConnectionManager) { disconnectGeneration }
            val currentState = synchronized(this@WebSocketConnectionManager) {
                _connectionState.value
            }
            // This first check is a fast exit. DISCONNECTED, DISCONNECTING and ERROR all continue
            // to the token fetch.
            if (currentState == WebSocketConnectionState.CONNECTED ||
                currentState == WebSocketConnectionState.CONNECTING ||
                currentState == WebSocketConnectionState.RECONNECTING) {
                Log.d(TAG, "WebSocket已连接/正在连接/正在重连，跳过")
                return@launch
            }

            // A null or empty token falls to the else branch and leaves the state unchanged.
            val token = tokenManager.getValidToken()
            if (!token.isNullOrEmpty()) {
                val wsUrl = buildWebSocketUrl()

                // 再次检查，防止在获取token过程中状态改变
                val shouldConnect = synchronized(this@WebSocketConnectionManager) {
                    // This repeats the first check under the lock and adds the generation test,
                    // because the state may have changed during getValidToken.
                    if (disconnectGeneration != startGeneration ||
                        _connectionState.value == WebSocketConnectionState.CONNECTED ||
                        _connectionState.value == WebSocketConnectionState.CONNECTING ||
                        _connectionState.value == WebSocketConnectionState.RECONNECTING) {
                        return@synchronized false
                    }
                    _connectionState.value = WebSocketConnectionState.CONNECTING
                    // Auto-reconnect is turned back on because a previous disconnectWebSocket
                    // cleared it.
                    autoReconnect = true
                    reconnectAttempts = 0
                    if (!statusObserverStarted) {
                        statusObserverStarted = true
                        observeWebSocketStatus()
                    }
                    true
                }

                if (!shouldConnect) {
                    Log.d(TAG, "WebSocket状态已改变，跳过连接")
                    return@launch
                }

                try {
                    // Exceptions thrown here set ERROR directly. Because this does not pass
                    // through the status collector, it does not start handleReconnect.
                    webSocketManager.connect(wsUrl, token)
                    Log.i(TAG, "开始建立WebSocket连接: $wsUrl")
                } catch (e: Exception) {
                    Log.e(TAG, "建立WebSocket连接失败", e)
                    synchronized(this@WebSocketConnectionManager) {
                        _connectionState.value = WebSocketConnectionState.ERROR
                    }
                }
            } else {
                Log.w(TAG, "无有效token，无法建立WebSocket连接")
            }
        }
    }

    /**
     * 手动断开WebSocket连接
     */
    fun disconnectWebSocket() {
        Log.d(TAG, "主动断开WebSocket连接")
        // Incrementing the generation under the lock invalidates any connectWebSocket that is
        // between its first and second checks.
        synchronized(this) {
            autoReconnect = false
            reconnectAttempts = 0
            disconnectGeneration++
        }
        webSocketManager.disconnect()
        // The state is set after the disconnect call. Any later Disconnected status from the
        // collector finds auto-reconnect off and does not reconnect.
        _connectionState.value = WebSocketConnectionState.DISCONNECTED
    }

    /**
     * 重置重连计数
     */
    fun resetReconnectAttempts() {
        // Lets the next handleReconnect start again at a 3000 ms delay, with all five attempts
        // available.
        reconnectAttempts = 0
    }
}
