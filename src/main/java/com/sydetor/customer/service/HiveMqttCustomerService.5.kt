package com.sydetor.customer.service

import android.util.Log
import com.google.gson.Gson
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.local.TokenManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * HiveMQ MQTT客户端服务实现
 */
@Singleton
class HiveMqttCustomerService @Inject constructor(
    private val tokenManager: TokenManager,
    private val gson: Gson,
    private val scope: CoroutineScope
) {
    
    companion object {
        private const val TAG = "HiveMqttCustomerService"
        private const val MAX_RECONNECT_DELAY = 60000L // 最大重连延迟
        private const val MAX_RECONNECT_ATTEMPTS = 10 // 最大重连尝试次数
        private const val RECONNECT_TRIGGER_COOLDOWN_MS = 5000L // 主动触发重连的最小间隔
        
        // QoS等级定义
        private val QOS_FAST = MqttQos.AT_MOST_ONCE    // QoS 0 - 快速传输
        private val QOS_RELIABLE = MqttQos.AT_LEAST_ONCE // QoS 1 - 可靠传输
        
        // 缓存连接时间(24小时)
        private const val CONNECTION_CACHE_TIME = 24 * 60 * 60 * 1000L
    }

    // HiveMQ客户端实例
    private var mqttClient: Mqtt3AsyncClient? = null

    // 连接状态管理
    private var isConnected = false
    private var reconnectAttempts = 0
    /**
     * Initial backoff delay; it is scaled by 1.5 before each reconnect wait.
     */
    private var currentReconnectDelay = 5000L // 初始重连延迟

    // 连接锁
    private val connectLock = Any()

    /**
     * Read by other threads outside connectLock, so writes must be visible without the lock.
     */
    @Volatile
    private var isConnectingFlag = false

    // 配置状态
    private var gracefulDegradationMode = false
    private var lastReconnectionTriggerAt = 0L

    // 待执行的重连任务
    private var pendingReconnectJob: Job? = null

    // 客户端ID和连接缓存
    private var cachedConnectionParams: ConnectionParams? = null

    /**
     * 订阅顾客相关的主题
     */
    private fun subscribeToTopics(customerId: Long) {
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
     * 触发司机已接单弹窗
     */
    private fun triggerDriverAcceptedPopup(
        orderId: String,
        driverName: String,
        driverPhone: String,
        vehicleInfo: String,
        driverRating: String,
        estimatedArrival: String,
        distance: String,
        price: Float?,
        status: String,
        payload: Map<String, Any>
    ) {
        scope.launch {
            try {
                Log.d(TAG, "司机已接单弹窗已触发 - 司机:$driverName")
            } catch (e: Exception) {
                Log.e(TAG, "触发司机已接单弹窗失败", e)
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

                synchronized(connectLock) {
                    isConnected = false
                    mqttClient = null
                }

                // The delay is scaled before the wait, so starting from 5000 ms the waits run
                // 7500, 11250, 16875, 25312 ms and so on, each capped at MAX_RECONNECT_DELAY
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

                if (isConnected()) {
                    logConnectionSnapshot("reconnect:skip-already-connected")
                    return@launch
                }
                if (isConnecting()) {
                    Log.d(TAG, "🔄 其他连接流程已在进行，跳过延迟重连")
                    return@launch
                }

                connect()

            } catch (e: Exception) {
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
     * 触发语音播报弹窗
     */
    private fun triggerVoiceAnnouncement(orderId: String, message: String, audioUrl: String, language: String) {
        scope.launch {
            try {
                Log.d(TAG, "语音播报弹窗已触发 - 语言:$language")
            } catch (e: Exception) {
                Log.e(TAG, "触发语音播报弹窗失败", e)
            }
        }
    }

    /**
     * 取消订单（提供顾客端调用）
     */
    fun cancelOrder(orderId: String) {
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
}
