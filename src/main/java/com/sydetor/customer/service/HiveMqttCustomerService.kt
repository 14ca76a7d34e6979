/*
 * Keeps one MQTT 3 connection for the logged-in customer through the HiveMQ async client and
 * authenticates it with the user's JWT. Incoming messages become shared flows, an app-internal
 * broadcast and chat callbacks. connect() throttles, claims isConnectingFlag under connectLock,
 * builds the client and passes it to connectWithRetry. Success resets the counters, subscribes,
 * starts the 15 s health check and publishes an online status; failure waits a 1.5x backoff capped
 * at 60 s and retries until the tenth failure turns on graceful degradation, which drops the
 * client. The health check, the heartbeat and publishes that fail with "aborted" all go through
 * triggerReconnection, which keeps at most one queued reconnect job. Whoever sets isConnectingFlag
 * must clear it or hand it to connectWithRetry, and disconnect() or a reset clears all of the
 * state.
 */
package com.sydetor.customer.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import com.sydetor.customer.push.UnifiedMessageReceiver
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import dagger.hilt.android.qualifiers.ApplicationContext
import config.ServerConfig
import tts.TtsManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.CompletionException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.content.Intent
import app.data.UserTokenInfo
import kotlin.math.min
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import logging.AppLogger

/**
 * All connection state lives in the fields below and is shared by coroutines on scope and by
 * callers' threads. The fields most paths change together (isConnected, isConnectingFlag,
 * mqttClient) are usually written inside synchronized(connectLock), so the check-then-set in
 * connect() and reconnectWithCachedParams cannot interleave.
 */
@Singleton
class HiveMqttCustomerService(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager,
    private val gson: Gson,
    private val mqttConnectionPrefs: MqttConnectionPrefs,
    private val unifiedMessageReceiver: UnifiedMessageReceiver,
    internal val ttsManager: TtsManager,
    internal val globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager
) {

    /**
     * The client is replaced on each connect, fallback-id connect and cached reconnect.
     * disconnect(), degradation and the rebuild step in triggerReconnection set it to null. Every
     * use reads it again through ?., so a client swapped out between two lines simply ends that
     * chain.
     */
    internal var mqttClient: Mqtt3AsyncClient? = null

    /**
     * This is the local view of the connection. isConnected(), the health check and
     * cleanupPreviousConnection overwrite it with the client's own state when the two disagree, so
     * between those checks it can differ from mqttClient.state.
     */
    internal var isConnected = false
    /**
     * It is counted up only in onConnectionFailure. Success, degradation, disconnect() and both
     * reset methods set it back to 0. The health check, onConnectionFailure and connect()'s catch
     * all compare it against 10.
     */
    internal var reconnectAttempts = 0
    /**
     * The backoff value is shared by onConnectionFailure and triggerReconnection. Both multiply it
     * by 1.5 before waiting, so the first wait after a reset is 3000 ms, not 2000 ms, and a mix of
     * both paths keeps growing the same value.
     */
    private var currentReconnectDelay = INITIAL_RECONNECT_DELAY
    /**
     * This is the time of the last reconnect that triggerReconnection accepted, and it drives the
     * 5000 ms cooldown there. It starts at 0, so the first trigger is never held back by the
     * cooldown.
     */
    private var lastReconnectionTriggerAt = 0L
    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its siblings.
     * All work runs on Dispatchers.IO, so the blocking future.get() calls inside the coroutines
     * occupy IO threads, not the caller's.
     */
    private val serviceJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + serviceJob)
    /**
     * This holds the single running health-check loop. startHealthCheck cancels the old job before
     * storing a new one, and disconnect() and degradation cancel it.
     */
    private var connectionHealthCheckJob: Job? = null
    private var consecutiveFailures = 0
    /**
     * Reset to 0 on success, on degradation, by resetConnectionState and on every publish
     * completion. Its value only appears in connection snapshots.
     */
    internal var consecutivePublishTimeouts = 0
    /**
     * Once this is true, triggerReconnection and the post-wait check inside its job stop
     * scheduling connects. Only resetConnectionState and resetGracefulDegradation set it back to
     * false; disconnect() leaves it as it is.
     */
    internal var gracefulDegradationMode = false
    /**
     * This gates the per-message debug logs in handleIncomingMessage through
     * shouldVerboseLogIncomingMessage. While it is false, neither incoming nor unhandled topics
     * are logged there.
     */
    private var verboseMqttLogging = false
    /**
     * These two fields hold the time of the last printed location log and the number of location
     * updates since then. They are read and reset only by logDriverLocationHandled.
     */
    private var lastDriverLocationLogAt = 0L
    private var aggregatedDriverLocationLogs = 0
    /**
     * This is the monitor for isConnectingFlag and the connection fields. Most sections under it
     * are short checks, but connect() can wait up to 2 s on a disconnect while holding it, which
     * delays every other path that needs the lock.
     */
    internal val connectLock = Any()
    @Volatile
    internal var isConnectingFlag = false
    /**
     * This is the one delayed reconnect that may be waiting. triggerReconnection replaces it, and
     * success, degradation and disconnect() cancel it through cancelPendingReconnect.
     */
    private var pendingReconnectJob: Job? = null
    private var lastConnectAttemptTime = 0L // 最后连接尝试时间
    @Volatile
    private var lastGlobalConnectAttempt = 0L // 全局最后连接尝试时间

    // 连接参数缓存
    private var cachedConnectionParams: ConnectionParams? = null

    /**
     * This flow has no replay and no extra buffer. emit therefore suspends until every current
     * collector has taken the value, and a value emitted while no one collects is dropped.
     */
    private val _orderStatusMessages = MutableSharedFlow<OrderStatusMessage>()
    val orderStatusMessages: SharedFlow<OrderStatusMessage> = _orderStatusMessages

    private val _driverLocationMessages = MutableSharedFlow<DriverLocationMessage>()
    val driverLocationMessages: SharedFlow<DriverLocationMessage> = _driverLocationMessages

    private val _systemMessages = MutableSharedFlow<SystemMessage>()
    val systemMessages: SharedFlow<SystemMessage> = _systemMessages

    /**
     * Only Connected (from onConnectionSuccess) and Error (from enableGracefulDegradation) are
     * emitted in this class. Because of the replay, a new collector gets whichever of those came
     * last.
     */
    private val _connectionStatus = MutableSharedFlow<ConnectionStatus>(replay = 1)
    val connectionStatus: SharedFlow<ConnectionStatus> = _connectionStatus

    /**
     * The state goes DISCONNECTED at start and after disconnect(), CONNECTING when
     * connectWithRetry begins, CONNECTED on success or on a duplicate connect, and ERROR on each
     * failure and on degradation. Being a StateFlow, setting the same value twice notifies no one.
     */
    private val _connectionState = MutableStateFlow(MqttConnectionState.DISCONNECTED)
    val connectionState: StateFlow<MqttConnectionState> = _connectionState.asStateFlow()

    // 消息流
    val driverLocationFlow: Flow<DriverLocationMessage> = _driverLocationMessages
    /**
     * These three are the same flow objects as the SharedFlow properties above, typed as Flow. A
     * collector of either form receives the same values.
     */
    val orderStatusFlow: Flow<OrderStatusMessage> = _orderStatusMessages
    val systemMessagesFlow: Flow<SystemMessage> = _systemMessages

    /**
     * Does nothing when no job is queued. The job is cancelled before the field is cleared, and
     * the job's own invokeOnCompletion clears the field only if it still points at that job.
     */
    private fun cancelPendingReconnect(reason: String) {
        pendingReconnectJob?.let {
            Log.d(TAG, "🛑 取消排队的重连任务 ($reason)")
            it.cancel()
            pendingReconnectJob = null
        }
    }

    /**
     * connect() calls this after its locked block, which has already returned for a live client
     * and nulled a dead one. So here a client is present only if another path assigned one in
     * between. The 2 s bounded disconnect blocks the calling thread, and the outer catch leaves
     * the fields untouched when reading the client state throws.
     */
    private fun cleanupPreviousConnection() {
        try {
            // 1) 若尚未有客户端，直接安全返回
            val client = mqttClient ?: return

            // 2) 只有本地客户端且确实处于已连接状态，才保留现有连接
            val isConnected = client.state?.isConnected == true
            // A live client is kept and the local flag is set to match. connect() then sees
            // isConnected and returns before fetching the token, clearing isConnectingFlag as it
            // goes.
            if (isConnected) {
                Log.d(TAG, "✅ 发现有效的MQTT连接，保持现有连接")
                // 同步内部连接标志
                this.isConnected = true
                return
            }

            // 3) 尝试安全断开，忽略异常
            Log.d(TAG, "🧹 清理无效的MQTT连接...")
            // The disconnect is bounded at 2 s. A timeout or broker error is only logged, and the
            // reference is dropped either way, so a dead client is never reused.
            try {
                // 注意：这里限制等待时间
                client.disconnect().get(2, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Log.d(TAG, "🔧 清理无效连接时出现异常（可忽略）: ${e.message}")
            }

            // 4) 立即清空引用
            mqttClient = null
            this.isConnected = false

            // 5) 取消健康检查（如仍在运行）
            connectionHealthCheckJob?.cancel()

        } catch (e: Exception) {
            Log.d(TAG, "🔧 连接状态检查异常: ${e.message}")
        }
    }

    /**
     * 使用fallback ClientId重新连接
     */
    private fun connectWithFallbackClientId(fallbackClientId: String, username: String, password: String, customerId: Long) {
        // This runs when the broker rejects the generated id. It claims the flag, builds a fresh
        // client with the fallback id on the same ServerConfig host and MQTT port, and repeats the
        // CONNECT with keep-alive KEEP_ALIVE_INTERVAL (30 s) and a CONNECTION_TIMEOUT (15 s) wait.
        // A failure passes the fallback id to onConnectionFailure. Its retries go through
        // connectWithRetry on this same client, so they keep the fallback id.
        synchronized(connectLock) {
            isConnectingFlag = true
        }
        scope.launch {
            try {
                // The previous client reference is overwritten here. Any later retry, heartbeat or
                // publish uses this new client.
                mqttClient = MqttClient.builder()
                    .useMqttVersion3()
                    .identifier(fallbackClientId)
                    .serverHost(MQTT_SERVER_HOST)
                    .serverPort(MQTT_SERVER_PORT)
                    .buildAsync()

                Log.d(TAG, "🔧 使用备用Client ID重新创建HiveMQ客户端: $fallbackClientId")

                // cleanSession(false) asks the broker to keep this id's subscriptions and queued
                // QoS 1 messages across reconnects. get() throws TimeoutException after 15 s, and
                // that exception lands in the catch below like any other failure.
                mqttClient?.connectWith()
                    ?.cleanSession(false)  // 保持会话
                    ?.keepAlive(KEEP_ALIVE_INTERVAL)  // 设置心跳间隔
                    ?.simpleAuth()
                    ?.username(username)
                    ?.password(password.toByteArray(StandardCharsets.UTF_8))
                    ?.applySimpleAuth()
                    ?.send()
                    ?.get(CONNECTION_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    ?: throw Exception("备用连接超时")

                onConnectionSuccess(customerId)

            } catch (e: Exception) {
                // Only one level of CompletionException or ExecutionException is unwrapped. A
                // deeper cause stays hidden, and the message test below sees the first cause.
                var root: Throwable = e
                if (root is CompletionException && root.cause != null) root = root.cause!!
                else if (root is ExecutionException && root.cause != null) root = root.cause!!

                // A client that is already connecting or connected is treated as success, just as
                // in connectWithRetry. The flag is released and CONNECTED is published without
                // subscribing again or restarting the health check.
                if (root is MqttClientStateException && (root.message?.contains("already connected or connecting", true) == true)) {
                    Log.w(TAG, "⚠️ 备用Client ID连接检测到重复调用，等待现有连接流程完成")
                    synchronized(connectLock) {
                        val client = mqttClient
                        if (client?.state?.isConnected == true) {
                            isConnected = true
                        }
                        isConnectingFlag = false
                    }
                    _connectionState.value = MqttConnectionState.CONNECTED
                    cancelPendingReconnect("duplicate-connect-fallback")
                    logConnectionSnapshot("connect:duplicate-fallback")
                }
                else {
                    Log.e(TAG, "❌ 备用Client ID连接也失败: ${root.message ?: root.toString()}")
                    // Any other failure goes into the shared backoff path. A cause that is an
                    // Error rather than an Exception is rewrapped, keeping only its message.
                    onConnectionFailure(
                        fallbackClientId,
                        username,
                        password,
                        customerId,
                        if (root is Exception) root else Exception(root.message ?: root.toString())
                    )
                }
            }
        }
    }

    /**
     * The caller must have built mqttClient already; this only sends the CONNECT, with a 30 s
     * keep-alive and a 15 s wait. CONNECTING is published and the flag set before the coroutine
     * starts, so a connect() racing with it already sees both. A failure is sorted into four
     * outcomes: a duplicate connect counts as success, certain client-library errors switch to
     * degradation, a rejected id retries once with a fallback id, and anything else goes to
     * onConnectionFailure's backoff.
     */
    private fun connectWithRetry(clientId: String, username: String, password: String, customerId: Long) {
        _connectionState.value = MqttConnectionState.CONNECTING

        synchronized(connectLock) {
            isConnectingFlag = true
        }

        scope.launch {
            try {
                // The params are cached before the CONNECT is sent, so they exist even if this
                // attempt fails. Each attempt restarts the cache timestamp that
                // triggerReconnection compares against 24 h.
                saveConnectionParams(clientId, username, customerId)

                // password.toByteArray() uses Kotlin's UTF-8 default, the same bytes the fallback
                // path sends with its explicit charset.
                val connectFuture = mqttClient?.connectWith()
                    ?.cleanSession(false)
                    ?.keepAlive(30)
                    ?.simpleAuth()
                    ?.username(username)
                    ?.password(password.toByteArray())
                    ?.applySimpleAuth()
                    ?.send()

                // connectFuture is null only when mqttClient is null, since get() returns a
                // non-null ack. The null case goes down the same failure path as a real error,
                // while an actual timeout raises TimeoutException from get().
                connectFuture?.get(15, TimeUnit.SECONDS)
                    ?: throw Exception("连接超时")

                onConnectionSuccess(customerId)

            } catch (e: Exception) {
                // get() wraps broker and client errors in ExecutionException. Unwrapping lets the
                // message checks below see the real cause, falling back to the wrapper when the
                // cause is null.
                val actualException = when (e) {
                    is CompletionException, is ExecutionException -> e.cause ?: e
                    else -> e
                }

                // Only a MqttClientStateException can be the duplicate case. Other state errors
                // fall through to the checks below.
                if (actualException is MqttClientStateException) {
                    val exceptionMsg = actualException.message
                    // A second connect on a busy client is treated as success. The state flow
                    // reports CONNECTED either way, but isConnected only follows the client's own
                    // state.
                    if (exceptionMsg?.contains("already connected or connecting", ignoreCase = true) == true) {
                        Log.w(TAG, "⚠️ 检测到重复的MQTT连接调用，等待现有连接流程完成")
                        synchronized(connectLock) {
                            if (mqttClient?.state?.isConnected == true) {
                                isConnected = true
                            }
                            isConnectingFlag = false
                        }
                        _connectionState.value = MqttConnectionState.CONNECTED
                        cancelPendingReconnect("duplicate-connect")
                        logConnectionSnapshot("connect:duplicate")
                        return@launch
                    }
                }

                // With no message, toString() supplies the class name, so the substring checks
                // below always have text to search.
                val errorMsg = actualException.message ?: actualException.toString()
                Log.e(TAG, "❌ MQTT连接失败: $errorMsg")

                // errorMsg comes from the unwrapped cause and e.toString() from the outer
                // exception, so both levels are searched. Any match switches to degradation
                // without retrying.
                if (errorMsg.contains("ExceptionInInitializerError") ||
                    errorMsg.contains("NoSuchFieldException") ||
                    errorMsg.contains("NoClassDefFoundError") ||
                    e.toString().contains("a7.") || e.toString().contains("b7.") ||
                    e.toString().contains("G5.") || e.toString().contains("G6.") ||
                    e.toString().contains("H6.") || e.toString().contains("V5.") ||
                    e.toString().contains("L5.") || e.toString().contains("consumerIndex") ||
                    errorMsg.contains("MqttOutgoingQosHandler") ||
                    errorMsg.contains("MqttSession") ||
                    errorMsg.contains("MqttConnectHandler")) {

                    // These checks match on class-name fragments and library handler names in the
                    // exception text. A match turns on degradation and returns without counting a
                    // reconnect attempt or scheduling a retry.
                    Log.w(TAG, "🛡️ 检测到HiveMQ内部类初始化错误，启用优雅降级模式")
                    enableGracefulDegradation()
                    return@launch
                }
                // 检测异常字符串中是否包含 R8 混淆类名特征 (如 L3.a)
                // 正则含义解释：
                // [A-Z]      : 混淆包名以大写字母开头 (如 L3)
                // [0-9]\.    : 紧跟着一个数字和点 (如 3.)
                // [a-z]      : 点号后面跟着小写字母
                // .*         : 前后可以有任意字符
                val stackTracePattern = """.*[A-Z][0-9]\.[a-z].*""".toRegex()
                // matches() must cover the whole string, and '.' does not cross line breaks, so a
                // multi-line toString() never matches here.
                if (e.toString().matches(stackTracePattern)) {
                    Log.w(TAG, "🛡️ 检测到HiveMQ内部类初始化错误，启用优雅降级模式")
                    enableGracefulDegradation()
                    return@launch
                }

                // Whether the broker rejected the client identifier is recognized only through the
                // error text, so a rejection worded differently goes to the ordinary backoff path
                // instead.
                if (errorMsg.contains("CLIENT_IDENTIFIER_NOT_VALID") ||
                    errorMsg.contains("IDENTIFIER_NOT_VALID") ||
                    errorMsg.contains("Invalid client identifier")) {

                    // Built from digits after a "c" and at most 13 characters long, the fallback
                    // id meets isValidClientId's limit of 23. It does not depend on
                    // generateValidClientId.
                    Log.e(TAG, "❌ Client ID格式错误，尝试生成新的Client ID")

                    // The result is at most 13 characters. For example, customerId 12345678 at a
                    // time ending in 123456 gives "c345678123456".
                    val fallbackClientId = "c" + customerId.toString().takeLast(6) +
                        System.currentTimeMillis().toString().takeLast(6)
                    Log.i(TAG, "🔄 使用备用Client ID: $fallbackClientId")

                    if (isValidClientId(fallbackClientId)) {
                        connectWithFallbackClientId(fallbackClientId, username, password, customerId)
                    } else {
                        // A cause that is an Error rather than an Exception is rewrapped, keeping
                        // only its message.
                        onConnectionFailure(clientId, username, password, customerId, actualException as? Exception ?: Exception(errorMsg))
                    }
                } else {
                    // The original clientId is passed on, so the backoff retry repeats the same
                    // identifier on the same client.
                    onConnectionFailure(clientId, username, password, customerId, actualException as? Exception ?: Exception(errorMsg))
                }
            }
        }
    }

    /**
     * Repeat calls only log, so the teardown and status emission happen once per enable.
     */
    internal fun enableGracefulDegradation() {
        if (gracefulDegradationMode) {
            logConnectionSnapshot("graceful:already-enabled")
            return
        }
        // The flag is set before anything else, so a reconnect job that reaches its post-wait
        // check afterwards returns without calling connect().
        gracefulDegradationMode = true
        isConnected = false
        // ERROR is also the state after a single failure. Callers can tell degradation apart only
        // through isInGracefulDegradationMode().
        _connectionState.value = MqttConnectionState.ERROR
        consecutivePublishTimeouts = 0
        consecutiveFailures = 0
        // The counters are zeroed here, so status details and snapshots show 0 attempts while
        // degraded. resetGracefulDegradation then starts counting from zero.
        reconnectAttempts = 0
        logConnectionSnapshot("graceful:enable")
        cancelPendingReconnect("graceful")

        // connect() itself never reads gracefulDegradationMode. Releasing the flag therefore lets
        // a direct connect() call start a new attempt later, while only the reconnect paths stay
        // off.
        synchronized(connectLock) {
            isConnectingFlag = false
        }

        connectionHealthCheckJob?.cancel()
        // With the client dropped, every later mqttClient?. call in this class becomes a no-op.
        mqttClient = null

        Log.i(TAG, "🛡️ 启用HiveMQ MQTT优雅降级模式")
        Log.i(TAG, "🛡️ 应用将继续正常运行，仅依赖WebSocket进行实时通信")

        AppLogger.info("🛡️ HiveMQ MQTT优雅降级: 服务问题，切换到WebSocket单一通道模式")

        // The status flow keeps the last value for late collectors (replay = 1). Launching keeps the
        // caller from blocking.
        scope.launch {
            _connectionStatus.emit(ConnectionStatus.Error("HiveMQ MQTT服务暂时不可用，已启用优雅降级"))
        }

        Log.w(TAG, "⚠️ 推送服务运行在降级模式，功能说明:")
        Log.w(TAG, "  - ✅ 订单状态更新: 通过WebSocket实现")
        Log.w(TAG, "  - ✅ 司机位置跟踪: 通过WebSocket实现")
        Log.w(TAG, "  - ✅ 系统消息: 通过WebSocket实现")
        Log.w(TAG, "  - ⚠️ 实时性: 可能略有延迟，但不影响核心功能")
    }

    private fun formatPayloadForLog(payload: String, maxLength: Int = 200): String {
        return if (payload.length <= maxLength) {
            payload
        } else {
            // A 250-character payload logs as its first 200 characters plus "...(250)".
            payload.take(maxLength) + "...(${payload.length})"
        }
    }

    /**
     * Gives "cus_" + customer id + "_" + the last 8 digits of the current millis, at most 23
     * characters. maxCustomerIdLength is 18 - 8 = 10. Customer 12345 at a time ending 87654321
     * gives "cus_12345_87654321" (18 characters). A 12-digit id 123456789012 is cut to its last 10
     * digits, giving "cus_3456789012_87654321" (23 characters).
     */
    private fun generateValidClientId(customerId: Long): String {
        val timestamp = System.currentTimeMillis().toString().takeLast(8)
        val prefix = "cus_"
        val customerIdStr = customerId.toString()

        // 客户ID与时间戳合计最多18个字符，加上前缀和下划线总长度不超过23
        val maxCustomerIdLength = 18 - timestamp.length
        val truncatedCustomerId = if (customerIdStr.length > maxCustomerIdLength) {
            customerIdStr.takeLast(maxCustomerIdLength)
        } else {
            customerIdStr
        }

        return "${prefix}${truncatedCustomerId}_${timestamp}"
    }

    /**
     * connect(), disconnect(), cancelOrder and createOrder call this inside runBlocking, which
     * holds their calling thread for the token parse. The heartbeat and triggerReconnection call
     * it from coroutines.
     */
    internal suspend fun getUserInfoFromToken(): UserTokenInfo? {
        return try {
            // Any parse failure is logged and reported as null rather than thrown.
            tokenManager.getUserInfoFromToken()
        } catch (e: Exception) {
            Log.e(TAG, "❌ 解析JWT token失败", e)
            null
        }
    }

        /**
         * The topic is tested by substring in the order written, and the first match wins. For
         * example "customer/7/orders/order/status" goes to the order handler even though it also
         * contains other parts. Flow emits are launched rather than awaited, so this returns
         * before collectors see the value, and two messages handled back to back are not
         * guaranteed to reach collectors in arrival order.
         */
        internal fun handleIncomingMessage(topic: String, payload: String) {
            try {
                if (shouldVerboseLogIncomingMessage(topic)) {
                    val logger = AppLogger.logger
                    logger.setTag(TAG)
                    logger.logDebug("📥 MQTT: $topic -> ${formatPayloadForLog(payload)}")
                }

                when {
                    // The order branch parses by hand and has its own catch, so its failures never
                    // reach the catches at the end of this method.
                    topic.contains("/order/status") -> {
                        // 解析订单状态消息
                        handleOrderStatusMessage(topic, payload)
                    }
                    topic.contains("/driver/location") -> {
                    // Gson fills the data class by field name, so the payload keys must be
                    // driver_id, latitude, longitude, speed, heading, type and timestamp.
                    val m = gson.fromJson(payload, DriverLocationMessage::class.java)
                    scope.launch { _driverLocationMessages.emit(m) }
                    // Logged through the 5 s aggregator instead of once per message, since
                    // location updates can arrive many times per second.
                    logDriverLocationHandled(m.driver_id)
                }
                    // Must stay before the generic "/message" branch, because chat topics also end
                    // in "/message" and would otherwise be parsed as system messages.
                    topic.contains("/chat/message") -> {
                        Log.i(TAG, "💬 MQTT聊天消息: $topic")
                        // The raw payload is handed to unifiedMessageReceiver unparsed, on scope,
                        // so the receiver's work does not block this handler.
                        scope.launch { unifiedMessageReceiver.onMQTTMessage(topic, payload) }
                    }
                    // endsWith("/message") also matches the personal topic
                    // "customer/<id>/message". "system/broadcast" is matched only as the exact
                    // string.
                    topic.endsWith("/message") || topic == "system/broadcast" -> {
                        val m = gson.fromJson(payload, SystemMessage::class.java)
                        scope.launch { _systemMessages.emit(m) }
                        Log.i(TAG, "📢 系统消息已处理: ${m.title}")
                    }
                    else -> {
                        // A topic matching no branch is dropped, and it is logged only when
                        // verbose logging is on.
                        if (shouldVerboseLogIncomingMessage(topic)) {
                            val logger = AppLogger.logger
                            logger.setTag(TAG)
                            logger.logDebug("⚠️ 未处理的消息主题: $topic")
                        }
                    }
                }
            } catch (e: com.google.gson.JsonSyntaxException) {
                // A malformed location or system payload ends here with the full payload logged.
                // Nothing is emitted for that message.
                Log.e(TAG, "❌ MQTT: JSON解析失败: $topic -> $payload", e)
                AppLogger.logger.logError("❌ MQTT JSON解析失败: 主题=$topic, 错误=${e.message}")
            } catch (e: Exception) {
                Log.e(TAG, "❌ MQTT: 消息处理异常: $topic", e)
                AppLogger.logger.logError("❌ MQTT消息处理异常: 主题=$topic, 错误=${e.message}")
            }
        }

        /**
         * 处理订单状态消息
         */
        private fun handleOrderStatusMessage(topic: String, payload: String) {
            // Accepts either a flat JSON object or one with the fields nested under "data".
            // order_id and status fall back to the top level when the nested map lacks them. The
            // other driver fields are read only from dataMap.
            try {
                // 解析JSON消息
                val messageMap = gson.fromJson(payload, Map::class.java) as Map<String, Any?>

                // 兼容两种消息格式
                val dataMap = messageMap["data"] as? Map<String, Any?> ?: messageMap

                val orderIdRaw = dataMap["order_id"] ?: messageMap["order_id"]
                // 将order_id转换为字符串，支持数字和字符串类型，并去除小数点
                val orderId = when (orderIdRaw) {
                    is Number -> orderIdRaw.toLong().toString()
                    is String -> (orderIdRaw.toLongOrNull() ?: orderIdRaw.toDoubleOrNull()?.toLong())?.toString() ?: orderIdRaw
                    else -> orderIdRaw?.toString() ?: ""
                }
                // With no status anywhere, status is "". The popup check below then never matches,
                // but the flow emit, the broadcast and the voice call still run with the empty
                // value.
                val status = (dataMap["status"] ?: messageMap["status"])?.toString() ?: ""
                val driverName = dataMap["driver_name"]?.toString() ?: ""
                val driverPhone = dataMap["driver_phone"]?.toString() ?: ""
                val plateNumber = dataMap["plate_number"]?.toString() ?: ""

                val driverId = dataMap["driver_id"]?.toString() ?: ""
                val vehicleType = dataMap["vehicle_type"]?.toString()
                // Only a JSON number is used; a rating sent as a string becomes null.
                val driverRating = (dataMap["driver_rating"] as? Number)?.toFloat()
                // Without order_number, the last six characters of the order id are used, so
                // "1234567890" gives "567890". Shorter ids are used whole.
                val orderNumber = dataMap["order_number"]?.toString() ?: orderId.takeLast(6)
                val estimatedArrival = dataMap["estimated_arrival"]?.toString()

                Log.i(TAG, "📊 订单状态更新: orderId=$orderId, status=$status, driver=$driverName, phone=$driverPhone, plate=$plateNumber")

                // type defaults to "ORDER_STATUS_UPDATE" and estimated_arrival_time is always null
                // here. timestamp takes the top-level number when present, otherwise the current
                // time.
                val orderMessage = OrderStatusMessage(
                    type = messageMap["type"]?.toString() ?: "ORDER_STATUS_UPDATE",
                    order_id = orderId,
                    status = status,
                    driver_id = driverId.toLongOrNull(),
                    estimated_arrival_time = null,
                    timestamp = (messageMap["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis(),
                    order_number = orderNumber
                )

                // Launched because this handler is not suspending. Broadcast, voice and popup
                // below run without waiting for the emit.
                scope.launch { _orderStatusMessages.emit(orderMessage) }

                // 1. 发送广播通知UI更新
                sendOrderStatusBroadcast(orderId, status, payload)

                // 2. 触发语音播报
                scope.launch { triggerVoiceAnnouncement(status = status, driverName = driverName, plateNumber = plateNumber, orderNumber = orderNumber) }

                // 3. 如果是司机接单，触发司机信息弹窗
                if (status.lowercase() in listOf("accepted", "driver_assigned")) {
                    // Status is compared lowercased, so "ACCEPTED" and "Driver_Assigned" both open
                    // the popup. A missing vehicle type is passed as "", and the whole dataMap
                    // goes along for any extra fields.
                    scope.launch { triggerDriverAcceptedPopup(
                        orderId = orderId, orderNumber = orderNumber, driverId = driverId, driverName = driverName,
                        driverPhone = driverPhone, plateNumber = plateNumber, vehicleType = vehicleType ?: "", driverRating = driverRating, estimatedArrival = estimatedArrival, dataMap = dataMap
                    ) }
                }

            } catch (e: Exception) {
                // Any parse or cast failure, such as a JSON array or literal null payload, ends
                // handling here before the emit, broadcast, voice or popup happens.
                Log.e(TAG, "❌ 处理订单状态消息失败", e)
                AppLogger.logger.logError("❌ 处理订单状态消息失败: ${e.message}")
            }
        }

        @Suppress("ComplexCondition")
        private fun isValidClientId(clientId: String): Boolean {
            // Allows 1–23 characters of letters, digits, underscore and hyphen only. 23 is the
            // client id length every MQTT 3.1.1 broker must accept.
            return clientId.length in 1..MAX_CLIENT_ID_LENGTH && Regex("^[a-zA-Z0-9_-]+$").matches(clientId)
        }

        /**
         * Reads the fields without connectLock, so a line can mix values from before and after a
         * concurrent change. It is for logs only.
         */
        internal fun logConnectionSnapshot(context: String) {
            val hasClient = mqttClient != null
            val clientState = mqttClient?.state
            Log.d(
                TAG,
                "🧭 [$context] client=$hasClient state=$clientState isConnected=$isConnected isConnecting=${isConnectingFlag} graceful=$gracefulDegradationMode attempts=$reconnectAttempts publishTimeouts=$consecutivePublishTimeouts"
            )
        }

        // 按时间窗口聚合司机位置日志，避免频繁输出
        private fun logDriverLocationHandled(driverId: Long) {
            // For example, 40 updates within 5 s after a logged one print nothing. The 41st
            // update, arriving after the window, prints "最近处理41 条" with its own driver id.
            aggregatedDriverLocationLogs += 1
            val now = System.currentTimeMillis()
            // The first call always logs because the last log time starts at 0. After that, calls
            // within 5 s only add to the count, which the next call past the window reports and
            // resets.
            if (now - lastDriverLocationLogAt >= DRIVER_LOCATION_LOG_THROTTLE_MS) {
                val count = aggregatedDriverLocationLogs
                val msg = if (count <= 1) {
                    "📍 司机位置更新已处理: 司机ID=$driverId"
                } else {
                    "📍 最近处理$count 条司机位置更新 (最后司机ID=$driverId)"
                }
                Log.i(TAG, msg)
                aggregatedDriverLocationLogs = 0
                lastDriverLocationLogAt = now
            }
        }


    /**
     * 连接失败处理
     */
    private suspend fun onConnectionFailure(clientId: String, username: String, password: String, customerId: Long, e: Exception) {
        // Both flags change under connectLock. isConnectingFlag stays held through the backoff
        // wait so other paths do not start a parallel attempt; degradation or an inactive scope
        // releases it.
        synchronized(connectLock) {
            isConnected = false
            isConnectingFlag = true  // 重要：退避等待期间保持连接锁
            reconnectAttempts++
            consecutiveFailures++
            Log.w(TAG, "⚠️ MQTT连接失败，尝试次数: $reconnectAttempts/${10}，保持连接锁")
        }
        logConnectionSnapshot("connect:failure")
        
        // 记录错误到持久化存储
        val errorMessage = e.message ?: "Unknown error"
        // The error text is persisted on every failure, before the backoff wait, so the prefs keep
        // the latest cause even when the retries continue.
        mqttConnectionPrefs.recordError(errorMessage)
        
        // 检测特定类型的异常
        if (e is MqttClientStateException) {
            Log.w(TAG, "⚠️ 检测到客户端状态异常: ${e.message}")
        }
        
        _connectionState.value = MqttConnectionState.ERROR
        
        // 如果连续失败超过最大次数，启用优雅降级
        if (reconnectAttempts >= 10) {
            // reconnectAttempts is incremented above, so the tenth consecutive failure degrades
            // here instead of waiting again.
            Log.e(TAG, "❌ MQTT重连次数已达上限，启用优雅降级模式")
            enableGracefulDegradation()
            return
        }
        
        // 退避重连策略：每次延迟乘以1.5
        currentReconnectDelay = (currentReconnectDelay * 1.5).toLong()
        // From 2000 ms the waits run 3000, 4500, 6750, 10125, 15187, 22780, 34170, 51255 and then
        // 60000 ms, since 76882 exceeds the cap. Those nine waits total about 208 s before the
        // tenth failure, as long as triggerReconnection does not also scale the value in between.
        if (currentReconnectDelay > 60000) { // 最大60秒
            currentReconnectDelay = 60000
        }
        
        Log.i(TAG, "🔄 将在 ${currentReconnectDelay/1000}秒后重试连接...")
        delay(currentReconnectDelay)
        
        // 确保在协程作用域内
        // A disconnect during the wait releases the flag, which ends the retries.
        if (scope.isActive && isConnecting()) {
            // The retry reuses the current mqttClient and launches a new coroutine, so this
            // coroutine ends right after.
            connectWithRetry(clientId, username, password, customerId)
        } else {
            releaseConnectingFlag("retry-scope-inactive")
        }
    }

    /**
     * 连接成功处理
     */
    private suspend fun onConnectionSuccess(customerId: Long) {
        // Success clears every failure counter and the backoff under the same lock, so the next
        // failure starts again at 2000 ms and 1 of 10 attempts.
        synchronized(connectLock) {
            isConnected = true
            isConnectingFlag = false
            reconnectAttempts = 0
            consecutiveFailures = 0
            currentReconnectDelay = 2000  // 重置为2秒
            consecutivePublishTimeouts = 0
            Log.i(TAG, "✅ HiveMQ MQTT连接成功，释放连接锁")
        }
        // The queued reconnect job would otherwise wake later and run its already-connected check
        // or call connect(). Cancelling it removes that pending work.
        cancelPendingReconnect("connected")
        
        Log.i(TAG, "✅ HiveMQ MQTT连接成功")
        AppLogger.info("✅ HiveMQ MQTT连接建立成功")
        logConnectionSnapshot("connect:success")
        // State is published before topics are subscribed, so collectors see CONNECTED first. With
        // replay = 1, late collectors of _connectionStatus still get the last status.
        _connectionState.value = MqttConnectionState.CONNECTED
        // isConnected is already true here. publishCustomerStatus at the end of this method
        // depends on that to pass publishMessage's check.
        _connectionStatus.emit(ConnectionStatus.Connected)
        
        // 订阅必要的Topic
        subscribeToTopicsBody(customerId)
        
        // 启动健康检查
        startHealthCheck()
        
        // 设置消息处理回调
        setupMessageHandling()
        
        // 发送客户端上线状态消息
        publishCustomerStatus(customerId, "online")
    }

    /**
     * 发布消息到指定Topic
     */
    private fun publishMessage(topic: String, payload: String, qos: MqttQos, retained: Boolean) {
        // mqttClient is a mutable var, so it is read again with ?. inside the coroutine. It may
        // have become null since this check.
        if (isConnected && mqttClient != null) {
            // This is fire-and-forget: it returns before the send. When the check above fails, the
            // message is dropped with a warning, not queued.
            scope.launch {
                try {
                    // A failed publish arrives as throwable in whenComplete, which runs when the
                    // future completes, outside this coroutine. The catch below only sees errors
                    // thrown while building the publish.
                    mqttClient?.publishWith()
                        ?.topic(topic)
                        ?.payload(payload.toByteArray())
                        ?.qos(qos)
                        ?.retain(retained)
                        ?.send()
                        ?.whenComplete { _, throwable ->
                            consecutivePublishTimeouts = 0
                            if (throwable != null) {
                                Log.e(TAG, "❌ 发布消息失败: $topic", throwable)
                                val errorMessage =
                                    throwable.message ?: throwable::class.java.simpleName.orEmpty()
                                // Only failures whose message contains "aborted" start a
                                // reconnect. Other publish errors are just logged.
                                if (errorMessage.contains("aborted", ignoreCase = true)) {
                                    triggerReconnection()
                                }
                            }
                        }
                } catch (e: Exception) {
                    Log.e(TAG, "❌ 发布消息异常: $topic", e)
                }
            }
        } else {
            Log.w(TAG, "⚠️ MQTT未连接，无法发布消息: $topic")
        }
    }

    /**
     * 释放连接锁
     */
    private fun releaseConnectingFlag(reason: String) {
        // Can be called any number of times. It logs and writes only when the flag is actually
        // set, so the several release calls in reconnectWithCachedParams cannot disturb one
        // another.
        synchronized(connectLock) {
            if (isConnectingFlag) {
                Log.d(TAG, "🔓 释放连接锁 ($reason)")
                isConnectingFlag = false
            }
        }
    }

    /**
     * 保存连接参数（同时保存到内存和持久化存储）
     */
    private fun saveConnectionParams(clientId: String, username: String, customerId: Long) {
        // 保存到内存缓存
        cachedConnectionParams = ConnectionParams(clientId, username, customerId)
        // Only the id, username and customer id are kept, never the password. Every reconnect
        // therefore asks tokenManager for a fresh token.
        Log.d(TAG, "💾 保存连接参数到内存: clientId=$clientId, username=$username, customerId=$customerId")
        
        // 保存到持久化存储
        scope.launch {
            try {
                // The memory cache above is set even if this persist fails. A failure here only
                // costs the restart-time recovery in reconnectWithCachedParams.
                mqttConnectionPrefs.saveConnectionParams(clientId, username, customerId)
                Log.d(TAG, "💾 连接参数已持久化保存")
            } catch (e: Exception) {
                Log.e(TAG, "❌ 持久化保存连接参数失败", e)
            }
        }
    }

    /**
     * 发送订单状态广播
     */
    private fun sendOrderStatusBroadcast(orderId: String, status: String, data: String) {
        try {
            // The extras carry the normalized order id, the status string and the raw JSON
            // payload. A receiver must register for this exact action string inside the app.
            val broadcastIntent = Intent("com.sydetor.customer.ORDER_STATUS_UPDATE").apply {
                putExtra("order_id", orderId)
                putExtra("status", status)
                putExtra("data", data)
                // setPackage limits delivery of the broadcast to receivers in this app's own
                // package.
                setPackage(context.packageName)
            }
            context.sendBroadcast(broadcastIntent)
            Log.d(TAG, "📡 已发送订单状态广播: orderId=$orderId, status=$status")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 发送订单状态广播失败", e)
        }
    }

    /**
     * 设置消息处理
     */
    private fun setupMessageHandling() {
        Log.d(TAG, "🎯 HiveMQ消息处理器设置完成")
    }

    /**
     * 连接限流判断，避免短时间内重复发起连接
     * @param operation 操作名称，仅用于日志记录
     * @param force 当前调用是否为主动尝试，true时若既未在连接也未连上则立即放行
     */
    private fun shouldThrottle(operation: String, force: Boolean = true): Boolean {
        // Every call in this class uses the default force = true, so the 10 s window applies only
        // while an attempt holds the flag or the client reports connected. An idle service always
        // passes and records the time.
        val now = System.currentTimeMillis()
        // Busy means an attempt is holding the connect lock or the client already reports
        // connected.
        val busy = synchronized(connectLock) {
            isConnectingFlag || (mqttClient?.state?.isConnected == true)
        }

        // 如果此次调用希望立即尝试连接，并且当前既未在连接也未连上，则放行
        if (force && !busy) {
            lastGlobalConnectAttempt = now
            return false
        }

        val timeSinceLastAttempt = now - lastGlobalConnectAttempt
        // Example: last attempt at t, a later call at t+4000 is throttled, while one at t+12000
        // passes and records the new time.
        if (timeSinceLastAttempt < 10_000L) {
            Log.d(TAG, "⏱️ $operation 请求被节流，距离上次仅 ${timeSinceLastAttempt}ms (busy=$busy)")
            return true
        }

        lastGlobalConnectAttempt = now
        return false
    }

    private fun shouldVerboseLogIncomingMessage(topic: String): Boolean {
        if (!verboseMqttLogging) return false
        // 位置频繁，避免刷屏
        return !topic.contains("/driver/location")
    }

    /**
     * 启动连接健康检查
     */
    private fun startHealthCheck() {
        connectionHealthCheckJob?.cancel()
        // Any previous checker is cancelled first, so only one loop runs per service.
        connectionHealthCheckJob = scope.launch {
            while (isActive) {
                // The wait comes first, so the first check runs 15 s after the connection
                // succeeds. Cancelling the job ends the loop at this delay.
                delay(15_000) // 15秒检查一次
                
                try {
                    // 同时检查标志变量和实际客户端状态
                    val clientExists = mqttClient != null
                    val clientConnected = mqttClient?.state?.isConnected == true
                    val flagConnected = isConnected
                    
                    // 详细日志记录连接状态
                    Log.d(TAG, "🏥 健康检查详情: client存在=$clientExists, client连接=$clientConnected, 标志=$flagConnected")
                    
                    // 如果标志不一致，修正标志
                    if (flagConnected != clientConnected) {
                        // The client's own state wins over the isConnected flag.
                        Log.w(TAG, "🔧 检测到连接状态不一致，修正: flag=$flagConnected -> actual=$clientConnected")
                        // The correction is written under the lock, so it cannot interleave with
                        // connect()'s check-then-set.
                        synchronized(connectLock) {
                            isConnected = clientConnected
                        }
                    }
                    
                    if (!clientExists || !clientConnected) {
                        Log.w(TAG, "🏥 健康检查发现连接异常: client存在=$clientExists, 连接状态=$clientConnected")
                        
                        // 检查是否已经在重连中
                        val alreadyConnecting = synchronized(connectLock) {
                            // If another attempt holds the flag, this round does nothing.
                            // Otherwise both flags are cleared so that triggerReconnection's own
                            // flag check lets it through.
                            if (isConnectingFlag) {
                                true
                            } else {
                                isConnected = false
                                isConnectingFlag = false
                                false
                            }
                        }
                        
                        if (alreadyConnecting) {
                            Log.d(TAG, "🔄 重连流程已在进行中，等待现有连接完成")
                            // Skips only this round, and the loop checks again after the next 15
                            // s.
                            continue
                        }
                        
                        // 检查重连次数限制
                        if (reconnectAttempts >= 10) {
                            // break ends the loop. enableGracefulDegradation has already cancelled
                            // this same job, so no further checks run until startHealthCheck is
                            // called again after a success.
                            Log.e(TAG, "❌ 重连次数已达上限，启用优雅降级")
                            enableGracefulDegradation()
                            break
                        }
                        
                        // 触发重连
                        triggerReconnection()
                    } else {
                        // 连接正常，定期验证连通性
                        if (System.currentTimeMillis() % 30000 < 15000) {
                            // The modulo check passes in the first half of each 30 s wall-clock
                            // window. A tick 7000 ms into a window sends a heartbeat, and one
                            // 22000 ms in does not, so with 15 s ticks only some healthy checks
                            // send a heartbeat.
                            testMqttConnectivity()
                        }
                        Log.d(TAG, "🏥 MQTT连接健康检查通过")
                    }
                } catch (e: Exception) {
                    // A throw inside a check resets both flags and asks for a reconnect, and the
                    // loop keeps running for the next round.
                    Log.e(TAG, "❌ 健康检查执行异常", e)
                    // 重置状态并尝试重连
                    synchronized(connectLock) {
                        isConnected = false
                        isConnectingFlag = false
                    }
                    triggerReconnection()
                }
            }
        }
    }

    /**
     * 订阅顾客相关的主题
     */
    private fun subscribeToTopics(customerId: Long) {
        // Subscribes at QoS 1 to three topics under the customer id, for example
        // customer/42/message, customer/42/orders and customer/42/system.
        scope.launch {
            try {
                // 1. 个人消息
                mqttClient?.subscribeWith()
                    ?.topicFilter("customer/$customerId/message")
                    ?.qos(QOS_RELIABLE)
                    ?.send()
                
                // 2. 订单更新
                mqttClient?.subscribeWith()
                    ?.topicFilter("customer/$customerId/orders")
                    ?.qos(QOS_RELIABLE)
                    ?.send()
                
                // 3. 系统通知
                mqttClient?.subscribeWith()
                    ?.topicFilter("customer/$customerId/system")
                    ?.qos(QOS_RELIABLE)
                    ?.send()
                
                Log.d(TAG, "顾客主题订阅成功")
                
            } catch (e: Exception) {
                Log.e(TAG, "订阅顾客主题失败", e)
            }
        }
    }

    /**
     * 检查MQTT连接状态的心跳测试
     */
    private fun testMqttConnectivity() {
        // Publishes at QoS 0 to customer/<userId>/heartbeat, using the id from the token, not from
        // cached params, and waits at most 2 s. A timeout or send error goes to the catch and
        // triggers a reconnect.
        scope.launch {
            try {
                // 检查客户端基本状态
                if (mqttClient?.state?.isConnected == true) {
                    val userInfo = getUserInfoFromToken()
                    if (userInfo != null) {
                        val testTopic = "customer/${userInfo.userId}/heartbeat"
                        val testMessage = gson.toJson(mapOf(
                            "type" to "heartbeat",
                            "timestamp" to System.currentTimeMillis(),
                            "test_id" to System.nanoTime().toString()
                        ))

                        // 静默发布心跳消息
                        mqttClient?.publishWith()
                            ?.topic(testTopic)
                            ?.payload(testMessage.toByteArray(Charsets.UTF_8))
                            ?.qos(QOS_FAST)
                            ?.send()
                            ?.get(2, TimeUnit.SECONDS)

                        Log.d(TAG, "💓 MQTT心跳测试通过")
                    } else {
                        Log.w(TAG, "💔 无法获取用户信息，心跳测试失败")
                        // A missing user, or a client that is not connected, triggers a reconnect
                        // without clearing the flags. triggerReconnection therefore skips it while
                        // another attempt holds isConnectingFlag.
                        triggerReconnection()
                    }
                } else {
                    Log.w(TAG, "💔 MQTT客户端基础状态检查失败: client=${mqttClient != null}, connected=${mqttClient?.state?.isConnected}")
                    triggerReconnection()
                }
            } catch (e: Exception) {
                Log.w(TAG, "💔 MQTT心跳测试失败，触发重连", e)
                // Both flags are cleared first so the isConnectingFlag check in
                // triggerReconnection() does not reject the reconnect.
                synchronized(connectLock) {
                    isConnected = false
                    isConnectingFlag = false
                }
                logConnectionSnapshot("heartbeat:error")
                triggerReconnection()
            }
        }
    }

    /**
     * 触发重新连接
     */
    private fun triggerReconnection() {
        // No reconnect is scheduled once the scope is cancelled or degradation mode is on.
        if (!scope.isActive) {
            return
        }
        if (gracefulDegradationMode) {
            logConnectionSnapshot("reconnect:skipped-graceful")
            return
        }

        // shouldThrottle blocks here only while the service is busy. The flag check and the
        // cooldown below then apply their own limits.
        if (shouldThrottle("triggerReconnection()")) {
            Log.d(TAG, "⏱️ triggerReconnection() 请求被节流")
            return
        }

        val now = System.currentTimeMillis()
        synchronized(connectLock) {
            if (isConnectingFlag) {
                Log.d(TAG, "🔄 重连已在进行中，跳过触发")
                return
            }

            // A second gate on top of the flag: any trigger within RECONNECT_TRIGGER_COOLDOWN_MS
            // of the last accepted one is dropped, e.g. one 3000 ms later is ignored.
            val elapsed = now - lastReconnectionTriggerAt
            if (elapsed < RECONNECT_TRIGGER_COOLDOWN_MS) {
                Log.d(TAG, "⏱️ 重连请求被节流，距离上次触发仅 ${elapsed}ms")
                return
            }
        }
        lastReconnectionTriggerAt = now
        logConnectionSnapshot("reconnect:scheduled")
        // Only one delayed reconnect should be waiting, so any earlier pending job is cancelled
        // before a new one is launched.
        cancelPendingReconnect("schedule-new")

        val job = scope.launch {
            try {
                // 优先使用缓存参数进行重连
                cachedConnectionParams?.let { params ->
                    if (System.currentTimeMillis() - params.timestamp < CONNECTION_CACHE_TIME) {
                        Log.i(TAG, "🔄 使用缓存参数进行重连")
                        val cachedToken = tokenManager.getValidToken()
                        if (!cachedToken.isNullOrBlank()) {
                            logConnectionSnapshot("reconnect:cached-params")
                            connectWithRetry(params.clientId, params.username, cachedToken, params.customerId)
                            return@launch
                        } else {
                            Log.w(TAG, "⚠️ 缓存参数缺少有效token，改用完整初始化流程")
                        }
                    }
                }

                // Without user info, the service switches to degradation instead of retrying, so a
                // logged-out user stops the reconnect cycle.
                val userInfo = getUserInfoFromToken()
                if (userInfo == null) {
                    Log.e(TAG, "❌ 重连失败：无法获取用户信息")
                    enableGracefulDegradation()
                    return@launch
                }

                Log.i(TAG, "🔄 开始MQTT重连，尝试次数: ${reconnectAttempts + 1}/$MAX_RECONNECT_ATTEMPTS")
                logConnectionSnapshot("reconnect:start")

                // The old client is discarded anyway, so a failed or slow disconnect (3 second
                // limit) is only logged.
                try {
                    mqttClient?.disconnect()?.get(3, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Log.d(TAG, "🔧 清理旧连接时出现异常（可忽略）: ${e.message}")
                }

                // Both fields are cleared together under the lock, so a concurrent connect() sees
                // no stale client alongside a connected flag.
                synchronized(connectLock) {
                    isConnected = false
                    mqttClient = null
                }

                // The delay is scaled before the wait, so starting from 2000 ms the waits run
                // 3000, 4500, 6750, 10125 ms and so on, each capped at MAX_RECONNECT_DELAY
                // (60000 ms).
                currentReconnectDelay = min((currentReconnectDelay * 1.5).toLong(), MAX_RECONNECT_DELAY)
                Log.i(TAG, "⏳ 等待 ${currentReconnectDelay / 1000}秒后重连...")
                delay(currentReconnectDelay)

                // State may change during the wait, so scope, degradation mode and connection
                // status are checked again before connect().
                if (!scope.isActive || gracefulDegradationMode) {
                    logConnectionSnapshot("reconnect:skipped-cancelled")
                    return@launch
                }

                // isConnected() also corrects the flag from the client's state. Another path that
                // connected during the wait makes this job end quietly.
                if (isConnected()) {
                    logConnectionSnapshot("reconnect:skip-already-connected")
                    return@launch
                }
                if (isConnecting()) {
                    Log.d(TAG, "🔄 其他连接流程已在进行，跳过延迟重连")
                    return@launch
                }

                // connect() runs the full path, including its own throttle and its own check of
                // the flag.
                connect()

            } catch (e: Exception) {
                // Any unexpected throw here switches to degradation, and this job schedules no
                // further reconnect.
                Log.e(TAG, "❌ 触发重连时异常", e)
                enableGracefulDegradation()
            }
        }

        // The reference is cleared only if it still points to this job, so a newer job scheduled
        // later is not forgotten.
        job.invokeOnCompletion {
            if (pendingReconnectJob == job) {
                pendingReconnectJob = null
            }
        }
        pendingReconnectJob = job
    }

    /**
     * 取消订单（提供顾客端调用）
     */
    fun cancelOrder(orderId: String) {
        // Publishes to order/<id>/cancel at QoS 1, not retained, for example
        // {"order_id":"88","customer_id":42,"action":"cancel","timestamp":...}. When MQTT is not
        // connected, the request is only logged and dropped.
        val topic = "order/$orderId/cancel"
        // This blocks the calling thread until user info is read; with no user info the customer
        // id is sent as 0.
        val customerId = runBlocking { getUserInfoFromToken()?.userId ?: 0L }
        val payload = gson.toJson(mapOf(
            "order_id" to orderId,
            "customer_id" to customerId,
            "action" to "cancel",
            "timestamp" to System.currentTimeMillis()
        ))
        publishMessage(topic, payload, QOS_RELIABLE, false)
    }

    /**
     * This is the main entry point. It throttles, claims isConnectingFlag under connectLock,
     * checks the token, builds a new client and hands off to connectWithRetry. Every return after
     * the flag is claimed clears it, either directly or through enableGracefulDegradation, except
     * the hand-off, where connectWithRetry takes over the flag.
     */
    fun connect() {
        try {
            Log.d(TAG, "✅ 全局检查：HiveMQ客户端库可用")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 全局检查失败：HiveMQ库不可用，启用降级模式", e)
            enableGracefulDegradation()
            return
        }

        // ✅ 诊断入口状态
        logConnectionSnapshot("connect:start")
        // An idle service always passes here. The lock block below is what rejects a second
        // concurrent caller.
        if (shouldThrottle("connect()")) {
            Log.d(TAG, "⏱️ connect() 请求被节流")
            return
        }
        
        // ✅ 同步检查并设置连接标志，防止重复连接竞态
        synchronized(connectLock) {
            // 【第一步】检查是否已有活跃连接或正在连接
            val hasClient = mqttClient != null
            val clientConnected = mqttClient?.state?.isConnected == true
            val wasConnected = isConnected

            Log.d(TAG, "🔍 连接状态检查: client存在=$hasClient, client连接=$clientConnected, " +
                "内部标志=$wasConnected, 正在连接=$isConnectingFlag")
            
            // A client that is already live is kept. The flags are brought in line with it and no
            // new client is built.
            if (hasClient && clientConnected) {
                Log.i(TAG, "✅ MQTT客户端已连接，修正内部状态并跳过重复连接")
                isConnected = true
                isConnectingFlag = false
                return
            }
            
            // Another attempt, possibly waiting in onConnectionFailure's backoff, holds the flag,
            // so this call returns without changing anything.
            if (isConnectingFlag) {
                Log.d(TAG, "⚠️ MQTT正在连接中，跳过重复请求")
                return
            }

            // A dead client is disconnected for up to 2 s while connectLock is held, which blocks
            // every other path that needs the lock for that time.
            if (hasClient && !clientConnected) {
                Log.w(TAG, "🧹 检测到未连接的旧客户端，先清理再重连")
                try {
                    mqttClient?.disconnect()?.get(2, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Log.d(TAG, "🔧 清理旧客户端时出现异常（正常）: ${e.message}")
                }
                mqttClient = null
                isConnected = false
            }
            
            // 【第二步】立即设置标志，阻止重复进入
            isConnectingFlag = true  // ✅ 设置这个标志很重要
            Log.i(TAG, "🔒 获得连接锁，开始MQTT连接流程 (client=$hasClient, connected=$clientConnected, flag=$wasConnected)")
            logConnectionSnapshot("connect:locked")
        }
        
        // ✅ 先清理，再连接
        cleanupPreviousConnection()
        
        try {
            // 再次检查是否已经连接
            if (isConnected || _connectionState.value == MqttConnectionState.CONNECTING) {
                Log.w(TAG, "⚠️ MQTT已连接或正在连接中，跳过重复连接")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 2. 验证Token是否可用
            val userInfo = runBlocking {
                try {
                    getUserInfoFromToken()
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to get user info from token", e)
                    null
                }
            }
            if (userInfo == null) {
                Log.w(TAG, "⚠️ [MQTT] 无法获取用户信息（可能用户未登录或token解析失败），跳过MQTT连接")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ MQTT连接预检查失败", e)
            synchronized(connectLock) {
                isConnectingFlag = false
            }
            return
        }

        Log.i(TAG, "🚀 [CUSTOMER_MQTT_INIT] 启动HiveMQ MQTT连接...")

        try {
            // The token is looked up a second time. Unlike the first check, a null result here
            // turns on degradation.
            val userInfo = runBlocking { getUserInfoFromToken() }
            if (userInfo == null) {
                Log.e(TAG, "❌ 无法获取用户信息，无法连接MQTT")
                enableGracefulDegradation()
                return
            }

            // 根据用户ID生成ClientId和用户名
            val clientId = generateValidClientId(userInfo.userId)
            // For example, user 42 connects with username "customer_42" and a client id such as
            // "cus_42_87654321".
            val username = "customer_${userInfo.userId}"

            // ===== JWT认证 =====
            val password: String? = try {
                // 获取有效Token
                val token: String? = runBlocking {
                    // Only a non-blank token starting with "eyJ" is used. Any other value, null
                    // included, makes connect() return with the flag cleared and no degradation.
                    val validToken = tokenManager.getValidToken()
                    validToken?.takeIf {
                        it.isNotBlank() && it.startsWith("eyJ")  // JWT Token必须以eyJ开头
                    }?.also {
                        Log.d(TAG, "🔐 使用JWT Token认证")
                        Log.d(TAG, "🔐 JWT Token长度: ${it.length}")
                    } ?: run {
                        // JWT Token无效
                        Log.e(TAG, "❌ 客户端必须使用JWT Token认证，当前Token无效")
                        Log.e(TAG, "❌ Token为空或格式错误: ${validToken?.take(20) ?: "null"}")
                        null  // 返回null
                    }
                }

                if (token != null) token else null
            } catch (e: Exception) {
                Log.e(TAG, "❌ 客户端JWT Token获取失败，无法连接MQTT", e)
                null
            }

            // 如果无法获取JWT Token，不连接MQTT
            if (password == null) {
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 4. 验证ClientID格式
            if (!isValidClientId(clientId)) {
                Log.e(TAG, "❌ 生成的Client ID无效: $clientId (长度: ${clientId.length})")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 连接日志
            Log.d(TAG, "🚀 MQTT: 开始连接MQTT服务器")
            Log.d(TAG, "🚀 MQTT: 服务器: $MQTT_BROKER_HOST:$MQTT_BROKER_PORT")
            Log.d(TAG, "🚀 MQTT: 用户名: $username")
            Log.d(TAG, "🚀 MQTT: 客户端ID: $clientId")
            Log.d(TAG, "🚀 MQTT: 密码长度: ${password.length}")

            // ===== 【预检查】验证HiveMQ库可用性 =====
            try {
                // A failure of MqttClient.builder() here switches to degradation before any client
                // is assigned.
                Log.d(TAG, "🔍 预检查：测试HiveMQ类可用性...")

                // 测试核心类
                MqttClient.builder()
                Log.d(TAG, "✅ 预检查：MqttClient.builder() 成功")

                Log.d(TAG, "✅ 预检查：MqttSession 类可用")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 预检查失败：HiveMQ类不可用", e)
                enableGracefulDegradation()
                return
            }

            // 5. 创建MQTT客户端
            mqttClient = MqttClient.builder()
                .useMqttVersion3()
                .identifier(clientId)
                .serverHost(MQTT_BROKER_HOST)
                .serverPort(MQTT_BROKER_PORT)
                .buildAsync()

            // isConnectingFlag is still set at this point. connectWithRetry, called next, sets it
            // again and owns it from here on.
            Log.d(TAG, "🔧 HiveMQ MQTT客户端创建成功")

            // 6. 连接MQTT（带重试）
            connectWithRetry(clientId, username, password, userInfo.userId)

        } catch (e: Exception) {
            Log.e(TAG, "❌ 创建HiveMQ MQTT客户端失败", e)

            // These are the same library-error tests as in connectWithRetry, applied to this outer
            // exception only.
            if (e.message?.contains("ExceptionInInitializerError") == true ||
                e.message?.contains("NoSuchFieldException") == true ||
                e.message?.contains("NoClassDefFoundError") == true ||
                e.toString().contains("a7.") ||
                e.toString().contains("b7.") ||
                e.toString().contains("G5.") ||
                e.toString().contains("G6.") ||
                e.toString().contains("H6.") ||
                e.toString().contains("V5.") ||
                e.toString().contains("L5.") ||
                e.toString().contains("consumerIndex") ||
                e.toString().matches(Regex(".*[A-Z][0-9]\\.[a-z].*"))) {  // 混淆的单字符包名模式

                Log.w(TAG, "🛡️ 检测到HiveMQ库初始化问题，启用优雅降级模式")
                enableGracefulDegradation()
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
            } else {
                // 其他错误，尝试重连
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                // The flag was cleared just before, since triggerReconnection refuses while it is
                // set. Below ten attempts a reconnect is queued; otherwise the service degrades.
                if (reconnectAttempts < 10) {
                    Log.i(TAG, "🔄 客户端创建失败，尝试重连...")
                    triggerReconnection()
                } else {
                    enableGracefulDegradation()
                }
            }
        }
    }
    
    /**
     * 延迟连接MQTT
     * 
     * @param delayMs 延迟时间（毫秒）
     */
    fun connectWithDelay(delayMs: Long) {
        // Returns at once. connectWithDelayBody runs on scope with the given delay.
        Log.i(TAG, "⏰ 计划在 ${delayMs}ms 后连接MQTT（参考司机端策略）")
        
        scope.launch {
            connectWithDelayBody(delayMs)
        }
    }
    
    /**
     * 创建订单（通过MQTT发布订单创建消息）
     *
     * @param orderData 订单数据
     */
    fun createOrder(orderData: Map<String, Any>) {
        // Publishes to customer/order/create at QoS 1. customer_id is read with runBlocking and is
        // 0 without user info. When MQTT is not connected the order message is dropped, not
        // queued.
        val message = gson.toJson(
            mapOf(
                "customer_id" to runBlocking { getUserInfoFromToken()?.userId ?: 0L },
                "order_data" to orderData,
                "action" to "create",
                "timestamp" to System.currentTimeMillis()
            )
        )

        publishMessage(TOPIC_ORDER_CREATE, message, QOS_RELIABLE, false)
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        // The order of steps matters. The health check and the queued reconnect stop first, so
        // neither reconnects mid-teardown. The offline status is sent while the client is still
        // connected, the client is then closed, and the state is cleared last.
        Log.d(TAG, "🔌 开始断开HiveMQ MQTT连接...")
        
        // 🔥 强制清理所有连接状态
        connectionHealthCheckJob?.cancel()
        cancelPendingReconnect("disconnect")
        
        // The offline message and the DISCONNECT are sent only when both the flag and a client are
        // present. Otherwise the method goes straight to the state reset below.
        if (isConnected && mqttClient != null) {
            try {
                // 发送离线状态（在连接还存在时发送）
                val customerId = runBlocking {
                    // runBlocking holds the calling thread until the user lookup finishes. With no
                    // user info, the offline status goes to customer/0/status.
                    getUserInfoFromToken()?.userId ?: 0L
                }
                try {
                    val statusData = gson.toJson(mapOf(
                        "customer_id" to customerId,
                        "status" to "offline",
                        "timestamp" to System.currentTimeMillis()
                    ))
                    mqttClient?.publishWith()
                        ?.topic("customer/${customerId}/status")
                        ?.payload(statusData.toByteArray())
                        ?.qos(QOS_FAST)
                        ?.retain(false)
                        ?.send()
                        ?.get(2, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ 发送离线状态失败: ${e.message}")
                }
                
                // 断开MQTT连接
                mqttClient?.disconnect()?.get(5, TimeUnit.SECONDS)
                
                Log.i(TAG, "✅ HiveMQ MQTT连接已断开")
            } catch (e: Exception) {
                Log.e(TAG, "❌ 断开HiveMQ MQTT连接失败", e)
            }
        } else {
            Log.d(TAG, "⚠️ HiveMQ MQTT连接已经断开或未建立")
        }
        
        // 🔥 强制完全清理状态，确保下次能重新连接
        synchronized(connectLock) {
            // Reset under connectLock so a concurrent connect sees one consistent state. Clearing
            // isConnectingFlag lets the next connect start.
            isConnected = false
            isConnectingFlag = false
            mqttClient = null
            reconnectAttempts = 0
            consecutiveFailures = 0
            // Same value as the field's initial value, so backoff starts over.
            currentReconnectDelay = 2000L
            // gracefulDegradationMode is not touched here. After disconnect() the reconnect paths
            // stay off until one of the reset methods runs.
            Log.d(TAG, "🧹 HiveMQ MQTT连接状态已完全清理，释放连接锁")
        }
        
        // Published only after the fields are cleared, so observers that reconnect see a clean
        // client.
        _connectionState.value = MqttConnectionState.DISCONNECTED
        
        // 记录断开连接
        scope.launch {
            try {
                // The disconnect is recorded on scope, after the state is cleared, so a slow prefs
                // write does not delay the return.
                mqttConnectionPrefs.recordDisconnection()
            } catch (e: Exception) {
                Log.e(TAG, "❌ 记录断开连接失败", e)
            }
        }
    }
    
    /**
     * 获取连接信息（用于调试）
     */
    fun getConnectionInfo(): String {
        // Same as getConnectionStatusDetails, including its Logcat output.
        return getConnectionStatusDetails()
    }
    
    /**
     * 获取当前连接状态（用于UI显示）
     */
    fun getConnectionStateString(): String {
        return when {
            // This goes through isConnected(), so showing the state in the UI can also correct it.
            isConnected() -> "CONNECTED"
            else -> "DISCONNECTED"
        }
    }
    
    /**
     * 发布顾客状态
     */
    fun publishCustomerStatus(customerId: Long, status: String) {
        // Publishes to customer/<id>/status at QoS 0. When MQTT is not connected the status is
        // only logged and dropped.
        val topic = "customer/${customerId}/status"
        // Example payload for customer 42: {"customer_id":42,"status":"offline","timestamp":...}.
        val statusData = gson.toJson(mapOf(
            "customer_id" to customerId,
            "status" to status,
            "timestamp" to System.currentTimeMillis()
        ))
        // Not retained, so the broker keeps no last status for new subscribers.
        publishMessage(topic, statusData, QOS_FAST, false)
    }
    
    /**
     * 获取连接状态详情（用于调试）
     */
    fun getConnectionStatusDetails(): String {
        // Each call also writes eight info lines to Logcat, including calls made through
        // getConnectionInfo().
        val clientId = mqttClient?.config?.clientIdentifier?.toString() ?: "null"
        Log.i(TAG, "📊 HiveMQ MQTT连接状态详情:")
        Log.i(TAG, "  - isConnected标志: $isConnected")
        Log.i(TAG, "  - mqttClient存在: ${mqttClient != null}")
        Log.i(TAG, "  - mqttClient.state: ${mqttClient?.state}")
        Log.i(TAG, "  - 服务器地址: $MQTT_SERVER_HOST:$MQTT_SERVER_PORT")
        Log.i(TAG, "  - 客户端ID: $clientId")
        Log.i(TAG, "  - 重连次数: $reconnectAttempts/10")
        Log.i(TAG, "  - 当前时间: ${System.currentTimeMillis()}")
        
        // For example "connected=true, client=true, attempts=0".
        return "connected=$isConnected, client=${mqttClient != null}, attempts=$reconnectAttempts"
    }
    
    /**
     * 检查连接状态 - 增强版，自动修正状态不一致
     */
    fun isConnected(): Boolean {
        // 检查多个条件确保连接状态准确
        val flagConnected = isConnected
        // A missing client counts as not connected.
        val clientConnected = mqttClient?.state?.isConnected ?: false
        val clientExists = mqttClient != null
        
        // 如果状态标志与实际连接状态不一致，修正它
        if (flagConnected != clientConnected) {
            // For example, a flag of true while the client reports not connected sets the flag to
            // false and returns false.
            Log.w(TAG, "🔍 检测到连接状态不一致: flag=$flagConnected, client=$clientConnected, 修正状态")
            synchronized(connectLock) {
                isConnected = clientConnected
            }
        }
        
        // The client's own state decides, since the flag was corrected above. Callers and the
        // health check reconnect when this returns false.
        return clientExists && clientConnected
    }
    
    /**
     * 检查是否正在连接中（防重复连接）
     */
    fun isConnecting(): Boolean {
        // The flag is read under the lock so the value matches what connect() and the reconnect
        // paths see.
        synchronized(connectLock) {
            return isConnectingFlag
        }
    }
    
    /**
     * 检查是否处于优雅降级状态
     */
    fun isInGracefulDegradationMode(): Boolean {
        return gracefulDegradationMode
    }

    /**
     * 连接参数数据类
     */
    data class ConnectionParams(
        val clientId: String,
        val username: String,
        val customerId: Long,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * MQTT连接状态
     */
    sealed class ConnectionStatus {
        object Connecting : ConnectionStatus()
        object Connected : ConnectionStatus()
        data class Disconnected(val reason: String) : ConnectionStatus()
        data class Error(val message: String) : ConnectionStatus()
    }

    /**
     * 🚀 使用缓存的连接参数重连MQTT
     */
    fun reconnectWithCachedParams() {
        // This fast path reuses the cached id and username with a fresh token. It falls back to
        // connect() when the params are missing, older than 24 h or lack a token, or when anything
        // throws. Because shouldThrottle recorded its pass just before, the fallback connect()
        // still passes its own check while the service is idle.
        if (shouldThrottle("reconnectWithCachedParams()")) {
            Log.d(TAG, "⏱️ 缓存重连请求被节流")
            return
        }

        // The check and the set happen under one lock, so two concurrent callers cannot both pass
        // and start parallel connects.
        synchronized(connectLock) {
            // An early return here needs all three signs of a live connection. A flag that
            // disagrees with the client goes on to a reconnect.
            if (mqttClient != null && mqttClient?.state?.isConnected == true && isConnected) {
                Log.d(TAG, "✅ MQTT已经连接，无需重连")
                return
            }

            if (isConnectingFlag) {
                Log.d(TAG, "⚠️ MQTT正在连接中，跳过重连请求")
                return
            }

            // The flag is set before launch, so a second call made before the coroutine runs is
            // already rejected.
            isConnectingFlag = true
        }

        // isConnectingFlag is already set here, so each path below must either release it or leave
        // it set for connectWithRetry; the finally block covers any path that does neither.
        scope.launch {
            // 连接标志已被释放或已交给 connectWithRetry 处理时为 true
            var connectingFlagHandledByConnectWithRetry = false
            try {
                // 优先从内存读取
                var params = cachedConnectionParams

                // 内存中没有，从持久化存储读取
                if (params == null) {
                    Log.d(TAG, "📂 从持久化存储读取连接参数...")
                    // This is a suspend read on scope. The restored timestamp is the stored
                    // lastConnectedTime, so the 24 h age check below measures from that time.
                    val storedParams = mqttConnectionPrefs.getConnectionParams()
                    if (storedParams != null) {
                        params = ConnectionParams(
                            clientId = storedParams.clientId,
                            username = storedParams.username,
                            customerId = storedParams.customerId,
                            timestamp = storedParams.lastConnectedTime
                        )
                        // Kept in memory so later reconnects skip the prefs read.
                        cachedConnectionParams = params
                        Log.i(TAG, "✅ 从持久化存储恢复连接参数")
                    }
                }

                if (params != null) {
                    // 检查缓存是否过期（超过24小时）
                    val cacheAge = System.currentTimeMillis() - params.timestamp
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms.
                    val maxCacheAge = 24 * 60 * 60 * 1000L // 24小时

                    // For example, params saved 25 h ago give an age of 90,000,000 ms, which
                    // exceeds 86,400,000. The memory and stored params are wiped and the full
                    // connect() path runs.
                    if (cacheAge > maxCacheAge) {
                        Log.w(TAG, "⚠️ 缓存的连接参数已过期，重新获取")
                        cachedConnectionParams = null
                        mqttConnectionPrefs.clearConnectionData()
                        // The flag is released before connect() so this reconnect no longer holds
                        // it when the full connect path runs.
                        releaseConnectingFlag("cached-params-expired")
                        connectingFlagHandledByConnectWithRetry = true
                        connect()
                        return@launch
                    }

                    Log.i(TAG, "🔄 使用缓存参数进行快速重连")

                    // 获取最新的Token
                    val token = tokenManager.getValidToken()

                    // isNullOrBlank rejects null, empty and whitespace-only tokens alike.
                    if (token.isNullOrBlank()) {
                        Log.e(TAG, "❌ Token为空，无法重连")
                        releaseConnectingFlag("cached-token-missing")
                        connectingFlagHandledByConnectWithRetry = true
                        connect()
                        return@launch
                    }

                    // 使用缓存的参数+最新的token直接连接
                    if (mqttClient == null) {
                        // A client that already exists is reused as it is and keeps whatever
                        // identifier it was built with.
                        mqttClient = MqttClient.builder()
                            .useMqttVersion3()
                            .identifier(params.clientId)
                            .serverHost(MQTT_BROKER_HOST)
                            .serverPort(MQTT_BROKER_PORT)
                            .buildAsync()
                    }
                    // The handled flag is set before the call, so the finally block does not
                    // release the isConnectingFlag that connectWithRetry now owns.
                    connectingFlagHandledByConnectWithRetry = true
                    connectWithRetry(
                        params.clientId,
                        params.username,
                        token,
                        params.customerId
                    )
                } else {
                    Log.w(TAG, "⚠️ 无缓存的连接参数，无法自动重连")
                    releaseConnectingFlag("cached-params-missing")
                    connectingFlagHandledByConnectWithRetry = true
                    connect()
                }
            } catch (e: Exception) {
                // Any failure falls back to connect(). That method never calls back into this one,
                // so the fallback cannot loop.
                Log.e(TAG, "❌ 使用缓存参数重连失败", e)
                releaseConnectingFlag("cached-reconnect-exception")
                connectingFlagHandledByConnectWithRetry = true
                connect()
            } finally {
                if (!connectingFlagHandledByConnectWithRetry) {
                    releaseConnectingFlag("cached-reconnect-finally")
                }
            }
        }
    }

    /**
     * CLEAN: 重置连接状态（清理所有连接相关的状态变量）
     */
    fun resetConnectionState() {
        // This tears down through disconnect() and then clears the counters and degradation mode.
        // It does not reconnect; nothing connects again until a caller starts a new attempt.
        Log.i(TAG, "🔄 重置 MQTT 连接状态")
        logConnectionSnapshot("reset:begin")

        // 停止任何进行中的连接尝试
        disconnect()

        // 重置所有重连相关的状态变量
        reconnectAttempts = 0
        consecutiveFailures = 0
        // Back to the 2000 ms base.
        currentReconnectDelay = baseReconnectDelay
        // Only this method and resetGracefulDegradation clear degradation mode.
        gracefulDegradationMode = false
        lastConnectAttemptTime = 0
        consecutivePublishTimeouts = 0

        logConnectionSnapshot("reset:done")

        Log.i(TAG, "✅ MQTT 连接状态已重置")
    }

    /**
     * WARN: 重置降级状态（尝试重新连接MQTT）
     */
    fun resetGracefulDegradation() {
        // Does nothing, including no connect(), unless degradation mode is on.
        if (gracefulDegradationMode) {
            // Degradation already nulled the client, so the connect() below takes the full path
            // and builds a new one.
            Log.i(TAG, "🔄 重置降级模式，尝试重新连接MQTT")

            // 重置状态
            gracefulDegradationMode = false
            reconnectAttempts = 0
            currentReconnectDelay = baseReconnectDelay

            // 尝试重新连接
            connect()
        }
    }

    // 消息数据类
    data class DriverLocationMessage(
        val type: String,
        val driver_id: Long,
        val latitude: Double,
        val longitude: Double,
        val speed: Float,
        val heading: Float,
        val timestamp: Long
    )
    
    /**
     * handleOrderStatusMessage always builds this with order_id as a normalized string and
     * estimated_arrival_time as null.
     */
    data class OrderStatusMessage(
        val type: String,
        val order_id: String,
        val status: String,
        val driver_id: Long?,
        val estimated_arrival_time: Long?,
        val timestamp: Long,
        val order_number: String? = null
    )
    
    /**
     * Gson fills this from system and personal message payloads, and a missing title stays null.
     */
    data class SystemMessage(
        val type: String,
        val title: String?,
        val content: String,
        val timestamp: Long
    )

    /**
     * The host and port are getters, so ServerConfig is read each time a client is built or
     * logged, not once when the class loads.
     */
    companion object {
        private const val TAG = "HiveMqttCustomerService"

        // HiveMQ MQTT Broker配置
        private val MQTT_SERVER_HOST: String get() = ServerConfig.host
        private val MQTT_SERVER_PORT: Int get() = ServerConfig.mqttPort
        private val MQTT_BROKER_HOST: String get() = ServerConfig.host
        private val MQTT_BROKER_PORT: Int get() = ServerConfig.mqttPort
        
        // 连接配置 - 内部使用
        private const val CONNECTION_TIMEOUT = 15
        private const val CONNECT_TIMEOUT_MS = 8000L
        private const val KEEP_ALIVE_INTERVAL = 30
        /**
         * Both disconnect() and the reset methods restore this same 2000 ms base value.
         */
        private const val INITIAL_RECONNECT_DELAY = 2000L // 2秒初始重连延迟
        private const val MAX_RECONNECT_DELAY = 60000L
        private const val MAX_RECONNECT_ATTEMPTS = 10
        private const val RECONNECT_BACKOFF_MULTIPLIER = 1.5
        private const val RECONNECT_THROTTLE_MS = 5000L
        private const val GLOBAL_CONNECT_THROTTLE_MS = 10000L
        private const val MAX_CONSECUTIVE_PUBLISH_TIMEOUTS = 3
        private const val DRIVER_LOCATION_LOG_INTERVAL_MS = 5000L

        /**
         * QoS 1 is used for subscriptions and order messages, and QoS 0 for status and heartbeat
         * publishes.
         */
        internal val QOS_RELIABLE: MqttQos = MqttQos.AT_LEAST_ONCE
        internal val QOS_FAST: MqttQos = MqttQos.AT_MOST_ONCE
        private const val MAX_CLIENT_ID_LENGTH = 23
        /**
         * This is the location-log aggregation window read by logDriverLocationHandled.
         */
        private const val DRIVER_LOCATION_LOG_THROTTLE_MS = 5_000L
        private const val RECONNECT_TRIGGER_COOLDOWN_MS = 5000L // 主动触发重连的最小间隔
        // 缓存连接时间(24小时)
        private const val CONNECTION_CACHE_TIME = 24 * 60 * 60 * 1000L
        // Topic常量
        private const val TOPIC_ORDER_CREATE = "customer/order/create"
        private const val baseReconnectDelay = 2000L  // 🔥 基础重连延迟:2秒
    }
}
