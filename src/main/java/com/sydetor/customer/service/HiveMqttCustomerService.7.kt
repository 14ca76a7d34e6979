package com.sydetor.customer.service

import android.util.Log
import com.google.gson.Gson
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Singleton
class HiveMqttCustomerService @Inject constructor() {
    
    companion object {
        private const val TAG = "HiveMqttCustomerService"
        
        // 发布顾客状态时使用的QoS
        private val QOS_FAST = MqttQos.AT_LEAST_ONCE
    }
    
    // 核心组件
    private val gson = Gson()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val mqttConnectionPrefs = MqttConnectionPrefs()
    
    // 连接状态
    private var mqttClient: Mqtt3AsyncClient? = null
    private var isConnected = false
    @Volatile
    private var isConnectingFlag = false  // 显式的连接状态标志
    private val connectLock = Object()    // 同步锁防止并发连接
    private var reconnectAttempts = 0
    private var currentReconnectDelay = 2000L
    
    // 🚨 连接健康和异常处理
    private var connectionHealthCheckJob: Job? = null
    private var consecutiveFailures = 0
    private var gracefulDegradationMode = false
    
    // 消息流
    private val _orderStatusMessages = MutableSharedFlow<OrderStatusMessage>(replay = 1)
    val orderStatusMessages: SharedFlow<OrderStatusMessage> = _orderStatusMessages.asSharedFlow()
    
    private val _driverLocationMessages = MutableSharedFlow<DriverLocationMessage>(replay = 1)
    val driverLocationMessages: SharedFlow<DriverLocationMessage> = _driverLocationMessages.asSharedFlow()
    
    /**
     * Without replay, a message emitted while nobody collects is lost.
     */
    private val _systemMessages = MutableSharedFlow<SystemMessage>()
    val systemMessages: SharedFlow<SystemMessage> = _systemMessages.asSharedFlow()
    
    private val _connectionStatus = MutableSharedFlow<ConnectionStatus>(replay = 1)
    val connectionStatus: SharedFlow<ConnectionStatus> = _connectionStatus.asSharedFlow()
    
    private val _connectionState = MutableStateFlow(MqttConnectionState.DISCONNECTED)
    val connectionState: StateFlow<MqttConnectionState> = _connectionState.asStateFlow()
    
    /**
     * 断开连接
     */
    fun disconnect() {
        Log.d(TAG, "🔌 开始断开HiveMQ MQTT连接...")
        
        // 🔥 强制清理所有连接状态
        connectionHealthCheckJob?.cancel()
        cancelPendingReconnect("disconnect")
        
        if (isConnected && mqttClient != null) {
            try {
                // 发送离线状态（在连接还存在时发送）
                val customerId = runBlocking {
                    // runBlocking holds the calling thread until the user lookup finishes. With no
                    // user info, the offline status goes to customer/0/status.
                    getUserInfoFromToken()?.getUserId() ?: 0L
                }
                publishCustomerStatus(customerId, "offline")
                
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
            Log.d(TAG, "🧹 HiveMQ MQTT连接状态已完全清理，释放连接锁")
        }
        
        // Published only after the fields are cleared, so observers that reconnect see a clean
        // client.
        _connectionState.value = MqttConnectionState.DISCONNECTED
        
        // 记录断开连接
        scope.launch {
            try {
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
        return getConnectionStatusDetails()
    }
    
    /**
     * 获取当前连接状态（用于UI显示）
     */
    fun getConnectionStateString(): String {
        return when {
            // This goes through isConnected(), so showing the state in the UI can also correct or
            // reset it.
            isConnected() -> "CONNECTED"
            else -> "DISCONNECTED"
        }
    }
    
    /**
     * 发布顾客状态
     */
    fun publishCustomerStatus(customerId: Long, status: String) {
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
        val clientId = mqttClient?.config?.clientIdentifier?.toString() ?: "null"
        Log.i(TAG, "📊 HiveMQ MQTT连接状态详情:")
        Log.i(TAG, "  - isConnected标志: $isConnected")
        Log.i(TAG, "  - mqttClient存在: ${mqttClient != null}")
        Log.i(TAG, "  - mqttClient.state: ${mqttClient?.state}")
        Log.i(TAG, "  - 服务器地址: 203.0.113.10:1883")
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
            Log.w(TAG, "🔍 检测到连接状态不一致: flag=$flagConnected, client=$clientConnected, 修正状态")
            synchronized(connectLock) {
                isConnected = clientConnected
            }
        }
        
        // All three must hold. flagConnected was read before the fix above, so a call that finds a
        // mismatch still returns false and triggers the reset.
        val actualConnected = clientExists && clientConnected && flagConnected
        if (!actualConnected && (flagConnected || clientConnected)) {
            Log.w(TAG, "⚠️ 连接状态异常，触发状态重置: exists=$clientExists, client=$clientConnected, flag=$flagConnected")
            resetConnectionState()
        }
        return actualConnected
    }
    
    /**
     * 检查是否正在连接中（防重复连接）
     */
    fun isConnecting(): Boolean {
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
    
}
