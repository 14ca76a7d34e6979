package com.sydetor.customer.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.BuildConfig
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger

@Singleton
class HiveMqttCustomerService @Inject constructor(
    private val context: Context,
    private val mqttConnectionPrefs: MqttConnectionPrefs
) {

    companion object {
        // 日志标签
        private const val TAG = "HiveMqttCustomerService"
    }

    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    private var verboseMqttLogging: Boolean = BuildConfig.DEBUG

    // HiveMQ MQTT客户端
    private var mqttClient: Mqtt3AsyncClient? = null
    private var connectionHealthCheckJob: Job? = null

    // 连接状态
    private var isConnected = false

    // 连接进行中标志（连接锁）
    @Volatile
    private var isConnectingFlag = false
    
    // 防抖机制：全局连接限流
    @Volatile
    private var lastGlobalConnectAttempt = 0L
    private val _connectionStatus = MutableSharedFlow<ConnectionStatus>(replay = 1)
    private val _connectionState = MutableStateFlow(MqttConnectionState.DISCONNECTED)

    private val connectLock = Any()

    // 重连相关
    private var reconnectAttempts = 0
    private var consecutiveFailures = 0
    private var currentReconnectDelay = 2000L // 初始2秒

    // 连续发布超时次数
    private var consecutivePublishTimeouts = 0
    
    // 缓存连接参数
    private var cachedConnectionParams: ConnectionParams? = null

    /**
     * 连接失败处理
     */
    private suspend fun onConnectionFailure(clientId: String, username: String, password: String, customerId: Long, e: Exception) {
        // Both flags change under connectLock, so a concurrent check never sees the attempt as
        // still running after it has failed. Releasing isConnectingFlag here keeps later connect
        // attempts from being treated as busy forever.
        synchronized(connectLock) {
            isConnected = false
            isConnectingFlag = false  // 重要：连接失败时释放连接锁
            reconnectAttempts++
            consecutiveFailures++
            Log.w(TAG, "⚠️ MQTT连接失败，尝试次数: $reconnectAttempts/${10}，释放连接锁")
        }
        logConnectionSnapshot("connect:failure")
        
        // 记录错误到持久化存储
        val errorMessage = e.message ?: "Unknown error"
        mqttConnectionPrefs.recordError(errorMessage)
        
        // 检测特定类型的异常
        if (e is MqttClientStateException) {
            Log.w(TAG, "⚠️ 检测到客户端状态异常: ${e.message}")
        }
        
        _connectionState.value = MqttConnectionState.ERROR
        
        // 如果连续失败超过最大次数，启用优雅降级
        if (reconnectAttempts >= 10) {
            Log.e(TAG, "❌ MQTT重连次数已达上限，启用优雅降级模式")
            enableGracefulDegradation()
            return
        }
        
        // 退避重连策略：每次延迟乘以1.5
        currentReconnectDelay = (currentReconnectDelay * 1.5).toLong()
        if (currentReconnectDelay > 60000) { // 最大60秒
            currentReconnectDelay = 60000
        }
        
        Log.i(TAG, "🔄 将在 ${currentReconnectDelay/1000}秒后重试连接...")
        delay(currentReconnectDelay)
        
        // 确保在协程作用域内
        if (scope.isActive) {
            connectWithRetry(clientId, username, password, customerId)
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
        cancelPendingReconnect("connected")
        
        Log.i(TAG, "✅ HiveMQ MQTT连接成功")
        AppLogger.info("✅ HiveMQ MQTT连接建立成功")
        logConnectionSnapshot("connect:success")
        // State is published before topics are subscribed, so collectors see CONNECTED first. With
        // replay = 1, late collectors of _connectionStatus still get the last status.
        _connectionState.value = MqttConnectionState.CONNECTED
        _connectionStatus.emit(ConnectionStatus.Connected)
        
        // 订阅必要的Topic
        subscribeToTopics(customerId)
        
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
            scope.launch {
                try {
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
        Log.d(TAG, "💾 保存连接参数到内存: clientId=$clientId, username=$username, customerId=$customerId")
        
        // 保存到持久化存储
        scope.launch {
            try {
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
                        synchronized(connectLock) {
                            isConnected = clientConnected
                        }
                    }
                    
                    if (!clientExists || !clientConnected) {
                        Log.w(TAG, "🏥 健康检查发现连接异常: client存在=$clientExists, 连接状态=$clientConnected")
                        
                        // 检查是否已经在重连中
                        val alreadyConnecting = synchronized(connectLock) {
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
                            Log.e(TAG, "❌ 重连次数已达上限，启用优雅降级")
                            enableGracefulDegradation()
                            break
                        }
                        
                        // 触发重连
                        triggerReconnection()
                    } else {
                        // 连接正常，定期验证连通性
                        if (System.currentTimeMillis() % 30000 < 15000) {
                            testMqttConnectivity()
                        }
                        Log.d(TAG, "🏥 MQTT连接健康检查通过")
                    }
                } catch (e: Exception) {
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
}
