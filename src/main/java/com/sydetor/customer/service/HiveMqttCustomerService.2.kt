package com.sydetor.customer.service

import logging.AppLogger
import app.data.UserTokenInfo
import android.util.Log
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.local.TokenManager
import java.util.concurrent.CompletionException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Singleton
class HiveMqttCustomerService @Inject constructor(
    private val tokenManager: TokenManager
) {
    private var mqttClient: Mqtt3AsyncClient? = null
    private val serviceJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + serviceJob)

    private var connectionHealthCheckJob: Job? = null
    private var reconnectAttempts = 0

    @Volatile
    private var isConnectingFlag = false
    private val connectLock = Any()

    private var isConnected = false
    private var consecutivePublishTimeouts = 0
    private var consecutiveFailures = 0
    private var gracefulDegradationMode = false

    private val _connectionStatus = MutableSharedFlow<ConnectionStatus>()
    private val _connectionState = MutableStateFlow(MqttConnectionState.DISCONNECTED)

    private fun connectWithRetry(clientId: String, username: String, password: String, customerId: Long) {
        _connectionState.value = MqttConnectionState.CONNECTING

        synchronized(connectLock) {
            isConnectingFlag = true
        }

        scope.launch {
            try {
                saveConnectionParams(clientId, username, customerId)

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

                if (errorMsg.contains("CLIENT_IDENTIFIER_NOT_VALID") ||
                    errorMsg.contains("IDENTIFIER_NOT_VALID") ||
                    errorMsg.contains("Invalid client identifier")) {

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
                    onConnectionFailure(clientId, username, password, customerId, actualException as? Exception ?: Exception(errorMsg))
                }
            }
        }
    }

    /**
     * Repeat calls only log, so the teardown and status emission happen once per enable.
     */
    private fun enableGracefulDegradation() {
        if (gracefulDegradationMode) {
            logConnectionSnapshot("graceful:already-enabled")
            return
        }
        gracefulDegradationMode = true
        isConnected = false
        _connectionState.value = MqttConnectionState.ERROR
        consecutivePublishTimeouts = 0
        consecutiveFailures = 0
        reconnectAttempts = 0
        logConnectionSnapshot("graceful:enable")
        cancelPendingReconnect("graceful")

        synchronized(connectLock) {
            isConnectingFlag = false
        }

        connectionHealthCheckJob?.cancel()
        // With the client dropped, every later mqttClient?. call in this class becomes a no-op.
        mqttClient = null

        Log.i(TAG, "🛡️ 启用HiveMQ MQTT优雅降级模式")
        Log.i(TAG, "🛡️ 应用将继续正常运行，仅依赖WebSocket进行实时通信")

        AppLogger.info("🛡️ HiveMQ MQTT优雅降级: 服务问题，切换到WebSocket单一通道模式")

        // The shared flow has no replay or buffer, so emit suspends until subscribers take the
        // value and drops it if there are none. Launching keeps the caller from blocking.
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

    private suspend fun getUserInfoFromToken(): UserTokenInfo? {
        return try {
            // Any parse failure is logged and reported as null rather than thrown.
            tokenManager.getUserInfoFromToken()
        } catch (e: Exception) {
            Log.e(TAG, "❌ 解析JWT token失败", e)
            null
        }
    }

    companion object {
        private const val TAG = "HiveMqttCustomerService"
    }
}
