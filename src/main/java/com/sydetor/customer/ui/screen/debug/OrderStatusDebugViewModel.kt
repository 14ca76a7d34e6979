/*
 * Backs a debug screen for the order-status WebSocket path by exposing a rolling text log
 * alongside the repository's connection state. It lets the user inspect login and connection
 * status and force a disconnect-then-connect cycle. It can also inject fabricated
 * ORDER_STATUS_CHANGE JSON straight into OrderStatusVoiceService. Every action runs in
 * viewModelScope and reports through addLog, which is the single writer that appends to the logs
 * flow the UI observes.
 */
package com.sydetor.customer.ui.screen.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import config.ServerConfig
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.repository.ChatRepository
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.service.OrderStatusVoiceService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 订单状态调试页面ViewModel
 */
@HiltViewModel
class OrderStatusDebugViewModel @Inject constructor(
    private val tokenManager: TokenManager,
    private val chatRepository: ChatRepository,
    private val orderStatusVoiceService: OrderStatusVoiceService
) : ViewModel() {
    /**
     * One Gson instance is reused for every message built by createOrderStatusMessage.
     */
    private val gson = Gson()
    
    // 日志列表
    private val _logs = MutableStateFlow<List<String>>(emptyList())
    /**
     * Read-only view for the UI; only addLog and clearLogs replace the underlying list.
     */
    val logs = _logs.asStateFlow()
    
    // WebSocket连接状态
    val connectionState: StateFlow<ConnectionState> = chatRepository.connectionState
    
    init {
        AppLogger.log("OrderStatusDebug: 📱 初始化订单状态调试ViewModel")
        addLog("📱 订单状态调试页面已加载")
        
        // 监听WebSocket状态
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime; a StateFlow delivers its current value first, so
            // the initial state is logged right after the load message, and later only distinct
            // consecutive states are logged.
            connectionState.collect { state ->
                addLog("🔗 WebSocket状态变更: $state")
            }
        }
    }
    
    /**
     * 添加日志
     */
    private fun addLog(message: String) {
        val timestamp = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault())
            .format(java.util.Date())
        val logMessage = "[$timestamp] $message"
        
        // A new list is built on every call and trimmed from the front, so with 100 entries
        // already present, adding one yields 101 and the oldest is dropped, keeping the size at
        // 100.
        _logs.value = (_logs.value + logMessage).takeLast(100) // 只保留最近100条
        AppLogger.log("OrderStatusDebug: $logMessage")
    }
    
    /**
     * 清除日志
     */
    fun clearLogs() {
        _logs.value = emptyList()
        // Logged after the reset, so a cleared log shows exactly one entry.
        addLog("📱 日志已清除")
    }
    
    /**
     * 检查连接状态
     */
    fun checkConnectionStatus() {
        viewModelScope.launch {
            try {
                // first() suspends until the userId flow emits, then takes that single value
                // without keeping a subscription.
                val currentUserId = tokenManager.userId.first()
                val currentToken = tokenManager.getValidToken()
                val currentState = chatRepository.connectionState.value
                
                addLog("📊 检查连接状态 - 用户ID: $currentUserId")
                addLog("📊 Token存在: ${!currentToken.isNullOrEmpty()}")
                if (!currentToken.isNullOrEmpty()) {
                    // Only the first 8 characters of the token reach the log.
                    addLog("📊 Token前8位: ${currentToken.take(8)}...")
                }
                addLog("📊 当前连接状态: $currentState")
                
                // If either the user ID or the token is null or empty, the connection state is not
                // interpreted further.
                if (currentUserId.isNullOrEmpty() || currentToken.isNullOrEmpty()) {
                    addLog("⚠️ 用户未登录或Token无效")
                } else {
                    when (currentState) {
                        ConnectionState.CONNECTED -> addLog("✅ WebSocket连接正常")
                        ConnectionState.CONNECTING -> addLog("🔄 WebSocket正在连接中...")
                        ConnectionState.DISCONNECTED -> addLog("❌ WebSocket未连接，请点击'手动重连'按钮")
                        else -> addLog("🔄 WebSocket状态: $currentState")
                    }
                }
            } catch (e: Exception) {
                addLog("❌ 检查连接状态失败: ${e.message}")
                AppLogger.logError(e, "OrderStatusDebug: 检查连接状态失败")
            }
        }
    }
    
    /**
     * 手动重连WebSocket
     */
    fun reconnectWebSocket() {
        viewModelScope.launch {
            try {
                val currentUserId = tokenManager.userId.first()
                val currentToken = tokenManager.getValidToken()
                
                // return@launch ends only this coroutine; nothing is disconnected when credentials
                // are missing.
                if (currentUserId.isNullOrEmpty() || currentToken.isNullOrEmpty()) {
                    addLog("❌ 无法重连: 用户未登录或Token无效")
                    return@launch
                }
                
                addLog("🔄 开始手动重连WebSocket...")
                // This URL string is built only for the log line, with a truncated token, and is
                // not what connectWebSocket receives.
                addLog("🔗 目标URL: ws://${ServerConfig.host}:${ServerConfig.port}/api/v1/ws/customer?user_id=$currentUserId&user_type=customer&token=${currentToken.take(8)}...")
                
                // 先断开现有连接
                chatRepository.disconnectWebSocket()
                
                // 等待一秒
                kotlinx.coroutines.delay(1000)
                
                // 重新连接
                chatRepository.connectWebSocket(currentUserId, "customer")
                // Reports only that connect was requested; actual progress appears through the
                // connectionState collector started in init.
                addLog("✅ 重连请求已发送")
                
            } catch (e: Exception) {
                addLog("❌ 重连失败: ${e.message}")
                AppLogger.logError(e, "OrderStatusDebug: 重连失败")
            }
        }
    }
    
    /**
     * 创建订单状态测试消息
     */
    private fun createOrderStatusMessage(
        status: String,
        orderNumber: String = "JP202501078866",
        driverName: String = "李师傅",
        vehiclePlate: String = "京A88888",
        deliveryAddress: String = "北京市朝阳区建国门外大街"
    ): String {
        // Shaped as the payload object of the envelope below; its timestamp and the envelope's seq
        // and timestamp each read the clock separately, so they can differ by a few milliseconds.
        val payload = mapOf(
            "status" to status,
            "order_number" to orderNumber,
            "driver_name" to driverName,
            "vehicle_plate" to vehiclePlate,
            "delivery_address" to deliveryAddress,
            "timestamp" to System.currentTimeMillis()
        )
        
        val message = mapOf(
            "type" to "ORDER_STATUS_CHANGE",
            "payload" to payload,
            "seq" to "test_${System.currentTimeMillis()}",
            "timestamp" to System.currentTimeMillis()
        )
        
        // Gson writes the nested maps as nested JSON objects, giving an envelope with type,
        // payload, seq and timestamp keys.
        return gson.toJson(message)
    }
    
    /**
     * 发送测试消息
     */
    private fun sendTestMessage(message: String, statusText: String) {
        viewModelScope.launch {
            try {
                addLog("🧪 发送测试消息: $statusText")
                
                // 直接调用语音播报服务处理测试消息
                orderStatusVoiceService.handleWebSocketMessage(message)
                
                addLog("✅ 测试消息已发送: $statusText")
            } catch (e: Exception) {
                // Any exception from the handler is caught here, so a bad test message is logged
                // instead of crashing the scope.
                addLog("❌ 发送测试消息失败: ${e.message}")
                AppLogger.logError(e, "OrderStatusDebug: 发送测试消息失败")
            }
        }
    }
    
    // 测试方法群
    fun testDeliveryArrived() {
        // Each test pairs a status code placed in the payload with a label used only in log lines;
        // every other field falls back to createOrderStatusMessage defaults unless overridden.
        val message = createOrderStatusMessage(
            "delivery_arrived",
            deliveryAddress = "北京市朝阳区建国门外大街"
        )
        sendTestMessage(message, "到达收货点")
    }
    
    fun testLoadingCompleted() {
        val message = createOrderStatusMessage("loading_completed")
        sendTestMessage(message, "装货完成")
    }
    
    fun testLoadingStarted() {
        val message = createOrderStatusMessage("loading_started")
        sendTestMessage(message, "开始装货")
    }
    
    fun testOrderAccepted() {
        val message = createOrderStatusMessage(
            "accepted",
            driverName = "李师傅",
            vehiclePlate = "京A88888"
        )
        sendTestMessage(message, "已接单")
    }
    
    fun testOrderCompleted() {
        val message = createOrderStatusMessage("completed")
        sendTestMessage(message, "订单完成")
    }
    
    fun testPickupArrived() {
        val message = createOrderStatusMessage("pickup_arrived")
        sendTestMessage(message, "到达装货点")
    }
}
