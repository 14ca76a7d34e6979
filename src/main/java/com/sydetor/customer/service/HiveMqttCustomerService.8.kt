package com.sydetor.customer.service

import android.util.Log
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class HiveMqttCustomerService @Inject constructor(
    private val tokenManager: TokenManager,
    private val mqttConnectionPrefs: MqttConnectionPrefs
) {

    companion object {
        private const val TAG = "HiveMqttCustomerService"
        private const val baseReconnectDelay = 2000L  // 🔥 基础重连延迟:2秒
    }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope; IO suits the prefs and
     * token reads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var mqttClient: Mqtt3AsyncClient? = null
    internal var isConnected = false
    @Volatile
    internal var isConnectingFlag = false  // 🔥 连接中标志，防止重复连接
    internal val connectLock = Any()  // 🔥 连接锁，防止并发连接

    private var reconnectAttempts = 0
    private var consecutiveFailures = 0  // 连续失败次数
    private var currentReconnectDelay = 2000L  // 🔥 当前重连延迟（毫秒）

    // 🔥 连接节流，避免频繁连接请求
    private var lastConnectAttemptTime = 0L

    // 连续发布超时次数
    internal var consecutivePublishTimeouts = 0

    // WARN: 订阅失败降级策略
    private var gracefulDegradationMode = false  // 降级模式

    // 🔧 缓存的连接参数
    private var cachedConnectionParams: ConnectionParams? = null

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
        if (shouldThrottle("reconnectWithCachedParams()")) {
            Log.d(TAG, "⏱️ 缓存重连请求被节流")
            return
        }

        // The check and the set happen under one lock, so two concurrent callers cannot both pass
        // and start parallel connects.
        synchronized(connectLock) {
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
        Log.i(TAG, "🔄 重置 MQTT 连接状态")
        logConnectionSnapshot("reset:begin")

        // 停止任何进行中的连接尝试
        disconnect()

        // 重置所有重连相关的状态变量
        reconnectAttempts = 0
        consecutiveFailures = 0
        // Back to the 2000 ms base.
        currentReconnectDelay = baseReconnectDelay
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
            Log.i(TAG, "🔄 重置降级模式，尝试重新连接MQTT")

            // 重置状态
            gracefulDegradationMode = false
            reconnectAttempts = 0
            currentReconnectDelay = baseReconnectDelay

            // 尝试重新连接
            connect()
        }
    }
}
