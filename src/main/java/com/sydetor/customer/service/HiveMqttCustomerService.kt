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

    private var mqttClient: Mqtt3AsyncClient? = null

    internal var isConnected = false
    internal var reconnectAttempts = 0
    private var currentReconnectDelay = INITIAL_RECONNECT_DELAY
    private var lastReconnectionTriggerAt = 0L
    private val scope = CoroutineScope(Dispatchers.IO)
    private var connectionHealthCheckJob: Job? = null
    private var consecutiveFailures = 0
    internal var consecutivePublishTimeouts = 0
    internal var gracefulDegradationMode = false
    private var verboseMqttLogging = false
    private var lastDriverLocationLogAt = 0L
    private var aggregatedDriverLocationLogs = 0
    private val connectLock = Any()
    @Volatile
    internal var isConnectingFlag = false
    private var pendingReconnectJob: Job? = null
    private var lastConnectAttemptTime = 0L // 最后连接尝试时间
    @Volatile
    private var lastGlobalConnectAttempt = 0L // 全局最后连接尝试时间

    // 连接参数缓存
    private var cachedConnectionParams: ConnectionParams? = null

    private val _orderStatusMessages = MutableSharedFlow<OrderStatusMessage>()
    val orderStatusMessages: SharedFlow<OrderStatusMessage> = _orderStatusMessages

    private val _driverLocationMessages = MutableSharedFlow<DriverLocationMessage>()
    val driverLocationMessages: SharedFlow<DriverLocationMessage> = _driverLocationMessages

    private val _systemMessages = MutableSharedFlow<SystemMessage>()
    val systemMessages: SharedFlow<SystemMessage> = _systemMessages

    private val _connectionStatus = MutableSharedFlow<ConnectionStatus>()
    val connectionStatus: SharedFlow<ConnectionStatus> = _connectionStatus

    private val _connectionState = MutableStateFlow(MqttConnectionState.DISCONNECTED)
    val connectionState: StateFlow<MqttConnectionState> = _connectionState.asStateFlow()

    private fun cancelPendingReconnect(reason: String) {
        pendingReconnectJob?.let {
            Log.d(TAG, "🛑 取消排队的重连任务 ($reason)")
            it.cancel()
            pendingReconnectJob = null
        }
    }

    private fun cleanupPreviousConnection() {
        try {
            // 1) 若尚未有客户端，直接安全返回
            val client = mqttClient ?: return

            // 2) 只有本地客户端且确实处于已连接状态，才保留现有连接
            val isConnected = client.state?.isConnected == true
            if (isConnected) {
                Log.d(TAG, "✅ 发现有效的MQTT连接，保持现有连接")
                // 同步内部连接标志
                this.isConnected = true
                return
            }

            // 3) 尝试安全断开，忽略异常
            Log.d(TAG, "🧹 清理无效的MQTT连接...")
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
        synchronized(connectLock) {
            isConnectingFlag = true
        }
        scope.launch {
            try {
                mqttClient = MqttClient.builder()
                    .useMqttVersion3()
                    .identifier(fallbackClientId)
                    .serverHost(MQTT_SERVER_HOST)
                    .serverPort(MQTT_SERVER_PORT)
                    .buildAsync()

                Log.d(TAG, "🔧 使用备用Client ID重新创建HiveMQ客户端: $fallbackClientId")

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
                var root: Throwable = e
                if (root is CompletionException && root.cause != null) root = root.cause!!
                else if (root is ExecutionException && root.cause != null) root = root.cause!!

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

    companion object {
        private const val TAG = "HiveMqttCustomerService"

        // HiveMQ MQTT Broker配置
        private const val MQTT_SERVER_HOST = "203.0.113.10"
        private const val MQTT_SERVER_PORT = 1883
        
        // 连接配置 - 内部使用
        private const val CONNECTION_TIMEOUT = 15
        private const val CONNECT_TIMEOUT_MS = 8000L
        private const val KEEP_ALIVE_INTERVAL = 30
        private const val INITIAL_RECONNECT_DELAY = 2000L // 2秒初始重连延迟
        private const val MAX_RECONNECT_DELAY = 60000L
        private const val MAX_RECONNECT_ATTEMPTS = 10
        private const val RECONNECT_BACKOFF_MULTIPLIER = 1.5
        private const val RECONNECT_THROTTLE_MS = 5000L
        private const val GLOBAL_CONNECT_THROTTLE_MS = 10000L
        private const val MAX_CONSECUTIVE_PUBLISH_TIMEOUTS = 3
        private const val DRIVER_LOCATION_LOG_INTERVAL_MS = 5000L

        private val QOS_RELIABLE: MqttQos = MqttQos.AT_LEAST_ONCE
        private val QOS_FAST: MqttQos = MqttQos.AT_MOST_ONCE
    }
}
