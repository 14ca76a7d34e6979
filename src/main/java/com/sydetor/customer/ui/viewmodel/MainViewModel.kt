/*
 * Acts as the app-level view model. It turns the token store's authentication status into an
 * `isAuthenticated` flag and an error text, and on success starts the messaging-related services:
 * the MQTT keep-alive foreground service, order-status voice playback and a network watcher that
 * re-establishes MQTT. Payment and refund notifications from `PaymentNotificationService` are
 * copied into their own state flows until the UI clears them. WebSocket handling is gated behind
 * the `WEBSOCKET_ENABLED` constant, so with it false every WebSocket branch returns early or is
 * skipped. `stopServices` is the shared teardown used by both authentication failure and
 * `onCleared`.
 */
package com.sydetor.customer.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AuthenticationStatus
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.repository.ChatRepository
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.MqttConnectionState
import com.sydetor.customer.service.MqttKeepAliveService
import com.sydetor.customer.service.OrderStatusVoiceService
import com.sydetor.customer.service.PaymentNotificationService
import com.sydetor.customer.service.PaymentSuccessNotification
import com.sydetor.customer.service.RefundSuccessNotification
import com.sydetor.customer.util.NetworkStateMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 主Activity ViewModel
 * 负责应用级别的状态管理和服务协调
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager,
    private val chatRepository: ChatRepository,
    private val orderStatusVoiceService: OrderStatusVoiceService,
    private val paymentNotificationService: PaymentNotificationService,
    private val hiveMqttCustomerService: HiveMqttCustomerService, // HiveMQ服务
    private val networkStateMonitor: NetworkStateMonitor // 网络状态监听器
) : ViewModel() {

    companion object {
        /**
         * Compile-time switch that each WebSocket-related method checks first; while it is false,
         * the WebSocket state and error flows are still exposed but nothing in this class
         * connects, reconnects or toggles background mode.
         */
        private const val WEBSOCKET_ENABLED = false
        private const val TAG = "MainViewModel_Customer"
    }

    // 认证状态
    private val _isAuthenticated = MutableStateFlow<Boolean?>(null) // null = 检查中, true = 已认证, false = 未认证
    /**
     * Tri-state for the UI: null while checking, then true or false; it is written both by the
     * token status observer and by `checkAuthenticationStatus`, so whichever runs last wins.
     */
    val isAuthenticated: StateFlow<Boolean?> = _isAuthenticated.asStateFlow()

    // 认证错误信息
    private val _authError = MutableStateFlow<String?>(null)
    val authError: StateFlow<String?> = _authError.asStateFlow()

    // 支付成功通知
    private val _paymentNotification = MutableStateFlow<PaymentSuccessNotification?>(null)
    val paymentNotification: StateFlow<PaymentSuccessNotification?> = _paymentNotification.asStateFlow()

    // 退款成功通知
    private val _refundNotification = MutableStateFlow<RefundSuccessNotification?>(null)
    val refundNotification: StateFlow<RefundSuccessNotification?> = _refundNotification.asStateFlow()

    // WebSocket连接状态
    val connectionState: StateFlow<ConnectionState> = chatRepository.connectionState

    // MQTT连接状态（应用实际使用的消息通道）
    val mqttConnectionState: StateFlow<MqttConnectionState> = hiveMqttCustomerService.connectionState

    // 错误消息
    val errors: StateFlow<String?> = chatRepository.errors

    // 应用生命周期状态
    private var isAppInBackground = false
    /**
     * Wall-clock millis of the last `onAppPaused`; zero means the app has never been paused, and
     * it is not reset on resume.
     */
    private var backgroundTimestamp = 0L

    // 网络状态监听任务
    private var networkMonitorJob: Job? = null

    /**
     * Three independent collectors are started here, plus a delayed one-time local check; because
     * both the status observer and the check can call `initializeServices`, the services it starts
     * may be started more than once per session.
     */
    init {
        Log.d(TAG, "🚀 初始化货主端MainViewModel")

        // 🔥 重要：监听认证状态变化，管理服务生命周期
        tokenManager.authenticationStatus.onEach { status ->
            Log.d(TAG, "🔍 TokenManager认证状态变化: $status")
            // Maps each of the four `AuthenticationStatus` values to UI state; `TOKEN_EXPIRED`
            // deliberately leaves `_isAuthenticated` unchanged so a refresh can still succeed.
            when (status) {
                AuthenticationStatus.CHECKING -> {
                    Log.d(TAG, "🔍 认证状态检查中...")
                    _isAuthenticated.value = null
                }
                AuthenticationStatus.AUTHENTICATED -> {
                    Log.d(TAG, "✅ 认证状态恢复正常")
                    _isAuthenticated.value = true
                    _authError.value = null
                    initializeServices() // 统一触发MQTT保活服务启动和WebSocket连接
                }
                AuthenticationStatus.TOKEN_EXPIRED -> {
                    Log.w(TAG, "⏰ Token已过期，等待刷新结果")
                    // 过期状态不直接设置为未认证，等待TokenManager尝试刷新
                    _authError.value = "Token已过期，正在尝试刷新..."
                }
                AuthenticationStatus.UNAUTHENTICATED -> {
                    Log.w(TAG, "🚨 检测到认证状态失效，触发登出流程")
                    // The message contains "Token已失效", so `handleAuthenticationFailure` takes its
                    // token-clearing branch and wipes stored tokens before stopping services.
                    handleAuthenticationFailure("Token已失效或被清除")
                }
            }
        }.launchIn(viewModelScope)

        if (!WEBSOCKET_ENABLED) {
            Log.d(TAG, "WebSocket 通道已禁用，跳过状态/错误监听")
        }

        // 监听支付成功通知
        viewModelScope.launch {
            // `collectLatest` keeps only the newest notification; a notification overwrites any
            // one the UI has not yet cleared.
            paymentNotificationService.paymentSuccessNotifications.collectLatest { notification ->
                Log.d(TAG, "🎉 收到支付成功通知: 订单${notification.orderID}, 金额¥${notification.amount}")
                _paymentNotification.value = notification
            }
        }

        // 监听退款成功通知
        viewModelScope.launch {
            // Works like the payment collector: the latest refund replaces any pending one until
            // `clearRefundNotification` sets it back to null.
            paymentNotificationService.refundSuccessNotifications.collectLatest { notification ->
                Log.d(TAG, "💸 收到退款成功通知: 订单${notification.orderID}, 金额¥${notification.refundAmount}")
                _refundNotification.value = notification
            }
        }

        // 检查本地存储的认证状态
        viewModelScope.launch {
            // Runs the local check once, 500 ms after construction, independently of the status
            // flow above.
            delay(500) // 给应用一些时间完成初始化
            checkAuthenticationStatus()
        }
    }

    /**
     * 检查用户认证状态
     */
    private fun checkAuthenticationStatus() {
        // Reads the stored user ID and a valid token, and only reports authenticated when both are
        // non-empty; a token with a missing ID is polled up to three times, 200 ms apart, giving
        // at most about 600 ms of extra waiting.
        viewModelScope.launch {
            try {
                Log.d(TAG, "🔍 检查用户认证状态")

                var userID = tokenManager.userId.first()
                val token = tokenManager.getValidToken()

                Log.d(TAG, "🔍 认证状态检查（初次）:")
                Log.d(TAG, "   - 用户ID: $userID")
                Log.d(TAG, "   - Token存在: ${!token.isNullOrEmpty()}")

                // 如果token存在但用户ID为null，稍等一下然后重试（可能是保存操作未完成）
                if (!token.isNullOrEmpty() && userID.isNullOrEmpty()) {
                    Log.d(TAG, "🔄 Token存在但用户ID为空，等待DataStore操作完成...")

                    var retryCount = 0
                    val maxRetries = 3

                    // Example: if the ID appears on the second poll, `retryCount` is 2 and the
                    // loop breaks; if it never appears, the loop ends after three reads with
                    // `userID` still empty.
                    while (retryCount < maxRetries) {
                        delay(200)
                        userID = tokenManager.userId.first() // 重新获取用户ID
                        retryCount++

                        Log.d(TAG, "🔄 重试 $retryCount/$maxRetries: 用户ID = $userID")

                        if (!userID.isNullOrEmpty()) {
                            Log.d(TAG, "✅ 重试成功获取到用户ID: $userID")
                            break
                        }
                    }
                }

                // token存在且用户ID存在才认为已认证
                when {
                    // Only this branch starts services; the two branches below leave tokens in
                    // storage and just report false with a message.
                    !userID.isNullOrEmpty() && !token.isNullOrEmpty() -> {
                        // 用户已认证
                        Log.d(TAG, "✅ 用户已认证，初始化服务")
                        _isAuthenticated.value = true
                        _authError.value = null
                        initializeServices() // 统一触发MQTT保活服务启动和WebSocket连接
                    }
                    // Reached when a token exists but the user ID is still empty after the
                    // retries.
                    !token.isNullOrEmpty() -> {
                        // token存在但用户ID缺失 - 不立即清除token
                        Log.w(TAG, "⚠️ 有token但缺少用户ID，标记为需要重新验证")
                        _isAuthenticated.value = false
                        _authError.value = "用户信息不完整，请重新登录"
                    }
                    else -> {
                        // 用户未认证或token过期
                        Log.d(TAG, "❌ 用户未认证：无有效token")
                        _isAuthenticated.value = false
                        _authError.value = "无法获取有效的认证token"
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "❌ 认证状态检查失败", e)
                // Any exception from reading the ID or token is turned into a logged-out state
                // with the exception message, without clearing tokens.
                _isAuthenticated.value = false
                _authError.value = "认证检查失败: ${e.message}"
            }
        }
    }

    /**
     * 处理认证失败的统一入口
     */
    private fun handleAuthenticationFailure(error: String) {
        // Decides by substring whether stored tokens are discarded, then always stops services and
        // reports unauthenticated with the given message.
        viewModelScope.launch {
            try {
                Log.w(TAG, "🚨 处理认证失败: $error")

                // 判断是否需要清除token
                val shouldClearToken = error.contains("401") ||
                                     error.contains("未授权") ||
                                     error.contains("认证失败") ||
                                     error.contains("Token已失效") ||
                                     error.contains("过期")

                // The message is matched against "401", "未授权", "认证失败", "Token已失效" and "过期"; a
                // message containing only "认证", such as "服务初始化失败: 认证超时", keeps the tokens.
                if (shouldClearToken) {
                    Log.w(TAG, "🗑️ 清除无效的token")
                    tokenManager.clearTokens()
                } else {
                    Log.i(TAG, "⚠️ 认证问题但保留token，可能是暂时性问题")
                }

                // Services are stopped even when tokens are kept, so a later `AUTHENTICATED`
                // status must restart them through `initializeServices`.
                stopServices()
                _isAuthenticated.value = false
                _authError.value = error

                Log.d(TAG, "✅ 认证失败处理完成，等待用户重新登录")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 处理认证失败时发生错误", e)
            }
        }
    }

    /**
     * 初始化MQTT保活服务
     * 注意：MQTT连接由AuthRepository的延迟连接策略统一管理
     */
    private fun initializeMqttServices() {
        // Only starts the foreground keep-alive service; connecting the MQTT client is left to
        // other code.
        try {
            Log.d(TAG, "🚀 初始化MQTT保活服务（MQTT连接已由AuthRepository延迟处理）")

            // 启动MQTT保活前台服务（仅保活，不直接连接）
            MqttKeepAliveService.startService(context)

            Log.d(TAG, "✅ MQTT保活服务初始化完成，连接由延迟策略处理")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 初始化MQTT保活服务失败", e)
        }
    }

    /**
     * 初始化核心服务
     */
    private fun initializeServices() {
        // Steps run in order inside one coroutine: optional WebSocket, keep-alive service, voice
        // service, network monitor. The middle two catch their own exceptions, so only the
        // WebSocket or network steps can reach the catch below.
        viewModelScope.launch {
            try {
                Log.d(TAG, "🚀 开始初始化所有服务...")

                // 初始化WebSocket连接（实时通信）
                if (WEBSOCKET_ENABLED) {
                    initializeWebSocketConnection()
                } else {
                    Log.d(TAG, "WebSocket 已禁用，跳过连接初始化")
                }

                // 初始化HiveMQ MQTT保活服务
                initializeMqttServices()

                // 启动订单状态变化语音播报服务
                startOrderStatusVoiceService()

                // 启动网络状态监听
                monitorNetworkState()

                Log.d(TAG, "✅ 所有服务初始化完成")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 初始化核心服务失败", e)

                // 检查是否是认证相关错误
                if (e.message?.contains("401") == true || e.message?.contains("认证") == true) {
                    // Only failures whose message mentions "401" or "认证" are escalated; other
                    // failures are just logged and the user stays authenticated.
                    handleAuthenticationFailure("服务初始化失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 初始化WebSocket连接
     */
    private suspend fun initializeWebSocketConnection() {
        // Repeats the flag check so that direct callers are also no-ops while WebSocket is
        // disabled.
        if (!WEBSOCKET_ENABLED) {
            Log.d(TAG, "WebSocket 已禁用，initializeWebSocketConnection 跳过执行")
            return
        }
        try {
            Log.d(TAG, "🔍 开始初始化WebSocket连接")

            var userId = tokenManager.userId.first()
            val token = tokenManager.getValidToken()

            Log.d(TAG, "🔍 WebSocket连接检查状态:")
            Log.d(TAG, "   - 用户ID: $userId")
            Log.d(TAG, "   - Token存在: ${!token.isNullOrEmpty()}")

            // WebSocket连接重试，避免因用户ID为null而连接失败
            if (!token.isNullOrEmpty() && userId.isNullOrEmpty()) {
                Log.d(TAG, "🔄 WebSocket: Token存在但用户ID为空，等待用户ID...")

                // WebSocket连接时重试次数较少，但确保基本的重试机制
                for (retryCount in 1..2) {
                    // At most two extra reads of the user ID, 300 ms apart, before giving up
                    // quietly.
                    delay(300)
                    userId = tokenManager.userId.first()
                    Log.d(TAG, "🔄 WebSocket重试 $retryCount/2: 用户ID = $userId")

                    if (!userId.isNullOrEmpty()) {
                        break
                    }
                }
            }

            // token存在且用户ID存在才连接
            when {
                // Connects with the role string "customer"; this is the same call
                // `reconnectWebSocket` makes.
                !userId.isNullOrEmpty() && !token.isNullOrEmpty() -> {
                    Log.d(TAG, "🔗 准备建立货主端WebSocket连接，用户ID: $userId")
                    chatRepository.connectWebSocket(userId, "customer")
                }
                // A missing user ID here is not treated as an authentication failure, unlike in
                // `checkAuthenticationStatus`.
                !token.isNullOrEmpty() -> {
                    // 有token但缺少用户ID - 既然登录成功了，直接不处理
                    Log.w(TAG, "⚠️ 有Token但缺少用户ID，跳过WebSocket连接（非致命错误）")
                }
                else -> {
                    // 无token，无法连接
                    Log.w(TAG, "⚠️ 无有效Token，无法连接WebSocket")
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ WebSocket连接初始化失败", e)

            // Mirrors the substring check in `initializeServices` to decide whether to escalate to
            // `handleAuthenticationFailure`.
            if (e.message?.contains("401") == true || e.message?.contains("认证") == true) {
                handleAuthenticationFailure("WebSocket连接认证失败: ${e.message}")
            }
        }
    }

    /**
     * 监听网络状态变化（用于自动重连）
     */
    private fun monitorNetworkState() {
        // Guards against starting a second collector when `initializeServices` runs again; once
        // the job is cancelled or finishes, a new one can be launched.
        if (networkMonitorJob?.isActive == true) return
        networkMonitorJob = viewModelScope.launch {
            try {
                Log.d(TAG, "📡 开始监听网络状态变化")

                // Because of `collectLatest`, a newer network state cancels the handling of the
                // previous one if it is still suspended.
                networkStateMonitor.networkState.collectLatest { networkState ->
                    Log.d(TAG, "📡 网络状态变化: $networkState")

                    when {
                        networkState.isConnected -> {
                            Log.i(TAG, "✅ 网络已连接，检查MQTT连接状态")

                            // 如果MQTT未连接，尝试重连
                            if (!hiveMqttCustomerService.isConnected()) {
                                Log.i(TAG, "🔄 网络恢复，尝试恢复MQTT连接")

                                // Tries reconnecting with cached parameters first; if that throws,
                                // it falls back to `connectWithDelay(2000)`. Exceptions from the
                                // fallback propagate to the outer catch and end the collection.
                                try {
                                    // 使用缓存的连接参数恢复连接
                                    hiveMqttCustomerService.reconnectWithCachedParams()
                                } catch (e: Exception) {
                                    Log.e(TAG, "❌ 网络恢复后MQTT重连失败", e)
                                    // 如果缓存重连失败，尝试延迟连接
                                    hiveMqttCustomerService.connectWithDelay(2000)
                                }
                            }
                        }
                        else -> {
                            Log.w(TAG, "❌ 网络已断开")
                            // 网络断开时不做处理
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ 监听网络状态失败", e)
            }
        }
    }

    /**
     * 启动订单状态变化语音播报服务
     */
    private fun startOrderStatusVoiceService() {
        // Failures are logged and swallowed so the remaining service steps still run.
        try {
            Log.d(TAG, "🎧 启动订单状态语音播报服务")
            orderStatusVoiceService.startListening()
        } catch (e: Exception) {
            Log.e(TAG, "❌ 启动语音播报服务失败", e)
        }
    }

    /**
     * 检查WebSocket连接状态
     */
    fun checkWebSocketStatus(): String {
        // Maps each of the four `ConnectionState` values to a display string; with WebSocket
        // disabled, a fixed text is returned instead.
        if (!WEBSOCKET_ENABLED) return "WebSocket 已禁用"
        val state = connectionState.value
        return when (state) {
            ConnectionState.CONNECTED -> "✅ 已连接"
            ConnectionState.CONNECTING -> "🔄 连接中"
            ConnectionState.DISCONNECTED -> "❌ 已断开"
            ConnectionState.RECONNECTING -> "🔄 重连中"
        }
    }

    /**
     * 清空支付通知
     */
    fun clearPaymentNotification() {
        Log.d(TAG, "🧹 清空支付通知")
        // Setting null lets the UI dismiss the notification; a new payment event will set it
        // again.
        _paymentNotification.value = null
    }

    /**
     * 清空退款通知
     */
    fun clearRefundNotification() {
        Log.d(TAG, "🧹 清空退款通知")
        _refundNotification.value = null
    }

    /**
     * 获取应用后台状态
     */
    fun getAppStatusInfo(): String {
        // Builds a multi-line debug summary from the current in-memory state.
        return buildString {
            append("应用状态信息:\n")
            append("- 是否在后台: $isAppInBackground\n")
            // Duration is only shown while paused and after a pause time is recorded.
            if (isAppInBackground && backgroundTimestamp > 0) {
                // Integer division truncates, e.g. 12,500 ms in the background prints as 12
                // seconds.
                val backgroundDuration = System.currentTimeMillis() - backgroundTimestamp
                append("- 后台运行时长: ${backgroundDuration / 1000}秒\n")
            }
            append("- 认证状态: ${isAuthenticated.value}\n")
            append("- WebSocket状态: ${checkWebSocketStatus()}\n")
        }
    }

    /**
     * 应用进入后台
     */
    fun onAppPaused() {
        // Records the pause time used by `onAppResumed` and `getAppStatusInfo`.
        Log.d(TAG, "⏸️ 应用转入后台")
        isAppInBackground = true
        backgroundTimestamp = System.currentTimeMillis()

        // 应用进入后台时的处理
        viewModelScope.launch {
            // With WebSocket disabled, this coroutine only logs.
            try {
                if (WEBSOCKET_ENABLED) {
                    Log.d(TAG, "🔄 启用WebSocket后台模式")

                    try {
                        chatRepository.enableBackgroundMode()
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ 启用后台模式失败", e)
                    }
                }

                Log.d(TAG, "📊 应用已进入后台模式")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 应用进入后台处理失败", e)
            }
        }
    }

    /**
     * 应用回到前台
     */
    fun onAppResumed() {
        Log.d(TAG, "🌟 应用回到前台，检查连接状态")
        isAppInBackground = false

        // Computed from the last pause; if the app was never paused, the timestamp is zero and the
        // duration is 0.
        val backgroundDuration = if (backgroundTimestamp > 0) {
            System.currentTimeMillis() - backgroundTimestamp
        } else {
            0L
        }
        Log.d(TAG, "📊 后台运行时长: ${backgroundDuration}ms")

        viewModelScope.launch {
            try {
                if (WEBSOCKET_ENABLED) {
                    val currentState = connectionState.value
                    Log.d(TAG, "🔍 当前连接状态: $currentState")

                    // Any state other than `CONNECTED`, including `CONNECTING`, triggers a full
                    // disconnect-and-reconnect.
                    if (currentState != ConnectionState.CONNECTED) {
                        Log.d(TAG, "🔄 连接断开，尝试重连")
                        reconnectWebSocket()
                    } else {
                        Log.d(TAG, "✅ 连接正常")
                    }

                    try {
                        chatRepository.disableBackgroundMode()
                    } catch (e: Exception) {
                        Log.w(TAG, "⚠️ 禁用后台模式失败", e)
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "❌ 应用恢复前台处理失败", e)
            }
        }
    }

    /**
     * Runs the same teardown as an authentication failure, so leaving the screen that owns this
     * view model also stops MQTT and the keep-alive service.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "🧹 MainViewModel正在清理")

        // 停止WebSocket连接和相关服务
        stopServices()
    }

    /**
     * 手动重连WebSocket
     */
    fun reconnectWebSocket() {
        // Ignored while WebSocket is disabled; otherwise it needs a non-empty stored user ID.
        if (!WEBSOCKET_ENABLED) {
            Log.d(TAG, "WebSocket 已禁用，忽略重连请求")
            return
        }
        viewModelScope.launch {
            try {
                val userId = tokenManager.userId.first()

                // Without a user ID, it returns without disconnecting, so an existing connection
                // is left as it is.
                if (userId.isNullOrEmpty()) {
                    Log.w(TAG, "⚠️ 无法重连：用户ID为空")
                    return@launch
                }

                Log.d(TAG, "🔄 手动重连WebSocket，用户ID: $userId")

                // 先断开现有连接
                chatRepository.disconnectWebSocket()

                // 延迟1秒后重连
                delay(1000)
                // Reconnects one second after the disconnect, with the same role string used in
                // `initializeWebSocketConnection`.
                chatRepository.connectWebSocket(userId, "customer")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 手动重连WebSocket失败", e)
            }
        }
    }

    /**
     * 刷新认证状态
     */
    fun refreshAuthenticationStatus() {
        Log.d(TAG, "🔄 刷新认证状态")
        // Re-runs the full local check, including the retry wait, and may start services again if
        // both the token and the ID are present.
        checkAuthenticationStatus()
    }

    /**
     * 停止所有服务
     */
    fun stopServices() {
        Log.d(TAG, "🛑 停止所有服务")

        // Steps run in sequence inside a single try, so an exception in one step skips the ones
        // after it, for example the keep-alive service would not be stopped if `disconnect()`
        // threw.
        try {
            // 停止语音播报服务
            orderStatusVoiceService.stopListening()

            // 停止WebSocket连接
            if (WEBSOCKET_ENABLED) {
                chatRepository.disconnectWebSocket()
            }

            // 停止HiveMQ MQTT连接
            hiveMqttCustomerService.disconnect()

            // 停止MQTT保活服务
            MqttKeepAliveService.stopService(context)

            Log.d(TAG, "✅ 所有服务已停止")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 停止服务时发生错误", e)
        }
    }

    /**
     * 手动触发WebSocket连接检查
     */
    fun triggerWebSocketConnection() {
        // With WebSocket enabled, this does not connect directly; it goes through
        // `checkAuthenticationStatus`, which reaches the connection through `initializeServices`.
        if (!WEBSOCKET_ENABLED) {
            Log.d(TAG, "WebSocket 已禁用，忽略触发连接请求")
            return
        }
        Log.d(TAG, "⚡️ 外部触发WebSocket连接流程")
        checkAuthenticationStatus()
    }
}
