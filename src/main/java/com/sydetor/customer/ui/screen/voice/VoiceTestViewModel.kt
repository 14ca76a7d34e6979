/*
 * Drives a voice-broadcast test screen by building simulated WebSocket JSON messages and handing
 * them straight to the order-status voice service, logging every outcome into UI state. A
 * collector started in init mirrors the WebSocket connection state into isWebSocketConnected and
 * logs each transition. sendTestMessage refuses to dispatch while that flag is false, so the test
 * actions only run after CONNECTED is reported. toggleWebSocketConnection uses the same flag to
 * decide between disconnecting and connecting with the user id from the profile flow, and all
 * feedback goes through addLog's rolling list of timestamped entries.
 */
package com.sydetor.customer.ui.screen.voice

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.service.OrderStatusVoiceService
import com.sydetor.customer.service.WebSocketManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UserService

/**
 * 语音测试ViewModel
 * 
 * 提供各种语音测试功能：
 * - 发送测试消息
 * - WebSocket连接管理
 * - 议价语音测试
 * - 订单状态语音测试
 * - 运输追踪语音测试
 */
@HiltViewModel
class VoiceTestViewModel @Inject constructor(
    private val webSocketManager: WebSocketManager,
    private val orderStatusVoiceService: OrderStatusVoiceService,
    private val userRepository: UserService
) : ViewModel() {

    companion object {
        private const val TAG = "VoiceTestViewModel"
    }

    /**
     * Single source of UI state; every change goes through update, so the connection collector and
     * the test methods cannot overwrite each other's edits.
     */
    private val _uiState = MutableStateFlow(VoiceTestUiState())
    val uiState: StateFlow<VoiceTestUiState> = _uiState.asStateFlow()
    
    /**
     * Formats log timestamps as 24-hour wall-clock time in the device locale, e.g. a log written
     * at 14:05:09 becomes "[14:05:09] message".
     */
    private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    init {
        // 监听WebSocket连接状态
        viewModelScope.launch {
            // collectLatest cancels the previous handler when a new state arrives; the connected
            // flag is true only for CONNECTED, so CONNECTING and RECONNECTING both block test
            // sends.
            webSocketManager.connectionState.collectLatest {
                _uiState.update { uiState ->
                    uiState.copy(isWebSocketConnected = it == com.sydetor.customer.service.ConnectionState.CONNECTED)
                }
                addLog(
                    when (it) {
                        com.sydetor.customer.service.ConnectionState.CONNECTED -> "WebSocket连接成功"
                        com.sydetor.customer.service.ConnectionState.CONNECTING -> "WebSocket正在连接..."
                        com.sydetor.customer.service.ConnectionState.RECONNECTING -> "WebSocket正在重连..."
                        com.sydetor.customer.service.ConnectionState.DISCONNECTED -> "WebSocket连接断开"
                    }
                )
            }
        }
    }

    /**
     * 添加测试日志
     */
    private fun addLog(message: String) {
        val timestamp = dateFormat.format(Date())
        val logMessage = "[$timestamp] $message"
        
        // Appends, then trims to the newest 20 entries: with 20 logs present, adding a 21st drops
        // the oldest one.
        _uiState.update { uiState ->
            uiState.copy(
                testLogs = (uiState.testLogs + logMessage).takeLast(20) // 最多保留20条日志
            )
        }
    }

    /**
     * 创建JSON字符串
     */
    private fun createJsonFromMap(data: Map<String, Any>): String {
        val builder = StringBuilder()
        builder.append("{")
        // Emits a flat JSON object with keys in map iteration order; numbers are written bare and
        // everything else quoted, e.g. {type=new_offer, amount=150.0} yields
        // {"type":"new_offer","amount":150.0}.
        data.entries.forEachIndexed { index, (key, value) ->
            if (index > 0) builder.append(",")
            builder.append("\"$key\":")
            when (value) {
                is String -> builder.append("\"$value\"")
                is Number -> builder.append(value)
                else -> builder.append("\"$value\"")
            }
        }
        builder.append("}")
        return builder.toString()
    }

    /**
     * 测试议价语音
     */
    fun testNegotiation(type: String) {
        val message = createNegotiationMessage(type)
        
        sendTestMessage(message, "议价消息: $type")
    }
    
    /**
     * 测试订单状态语音
     */
    fun testOrderStatus(status: String) {
        val message = createOrderStatusMessage(status)
        sendTestMessage(message, "订单状态: $status")
    }
    
    /**
     * 测试司机运输追踪
     */
    fun testTracking(type: String) {
        val message = createTrackingMessage(type)
        sendTestMessage(message, "运输追踪: $type")
    }

    /**
     * 创建议价消息
     */
    private fun createNegotiationMessage(type: String): String {
        // 仅新报价带金额
        val amount = if (type == "new_offer") 150.0 else null
        val payload = mutableMapOf<String, Any>("type" to type)
        
        if (amount != null) {
            payload["amount"] = amount
        }
        
        // Wraps the payload in a NEGOTIATION_UPDATE envelope; the timestamp is the current epoch
        // milliseconds written as a quoted string, not a JSON number.
        return """
        {
            "type": "NEGOTIATION_UPDATE",
            "payload": ${createJsonFromMap(payload)},
            "timestamp": "${System.currentTimeMillis()}"
        }
        """.trimIndent()
    }

    /**
     * 创建订单状态消息
     */
    private fun createOrderStatusMessage(status: String): String {
        // Builds an order number from "230" plus the last four digits of the current millis, e.g.
        // millis ending in 4821 gives "2304821", so repeated tests usually differ.
        val orderNumber = "230${System.currentTimeMillis().toString().takeLast(4)}"
        val message = generateMessageForStatus(status, "李师傅")
        
        // Unlike the other builders, this payload is written inline, with the status-specific text
        // from generateMessageForStatus placed in the message field.
        return """
        {
            "type": "ORDER_STATUS_CHANGE",
            "payload": {
                "status": "$status",
                "order_number": "$orderNumber",
                "driver_name": "李师傅",
                "vehicle_plate": "京A88888",
                "delivery_address": "北京市朝阳区",
                "message": "$message"
            },
            "timestamp": "${System.currentTimeMillis()}"
        }
        """.trimIndent()
    }

    /**
     * 创建运输追踪消息
     */
    private fun createTrackingMessage(type: String): String {
        val msg = mutableMapOf<String, Any>("type" to type)
        
        // Only route_changed and delay_detected add a field; the delay is an Int, so
        // createJsonFromMap writes it unquoted, while estimated_time stays a quoted string.
        when (type) {
            "route_changed" -> msg["estimated_time"] = "15:30"
            "delay_detected" -> msg["delay_minutes"] = 10
        }
        
        return """
        {
            "type": "TRACKING_UPDATE",
            "payload": ${createJsonFromMap(msg)},
            "timestamp": "${System.currentTimeMillis()}"
        }
        """.trimIndent()
    }

    /**
     * 根据状态生成消息描述
     */
    private fun generateMessageForStatus(status: String, driverName: String): String {
        // Any status not listed falls back to a generic update text that embeds the raw status
        // string.
        return when (status) {
            "accepted" -> "您的订单已被${driverName}接单。"
            "pickup_arrived" -> "司机已到达装货点。"
            "loading_started" -> "司机已开始装货。"
            "loading_completed" -> "您的货物已装货完成，开始运送。"
            "unloading_started" -> "司机已开始卸货。"
            "delivery_arrived" -> "司机已到达收货点。"
            "completed" -> "您的订单已完成签收。"
            else -> "订单状态更新: $status"
        }
    }

    /**
     * 发送测试消息到语音服务
     */
    private fun sendTestMessage(jsonMessage: String, successMessage: String) {
        // The message is not sent over the socket, yet the test is still refused unless the last
        // state reported by the init collector was CONNECTED.
        if (!_uiState.value.isWebSocketConnected) {
            addLog("❌ WebSocket未连接，无法发送测试消息")
            return
        }
        
        // Exceptions thrown by the voice service while handling the message are caught and shown
        // in the log with their message instead of propagating to the caller.
        try {
            // 直接将模拟的WebSocket消息发送给订单状态语音服务
            orderStatusVoiceService.handleWebSocketMessage(jsonMessage)
            
            addLog("✅ 发送 $successMessage")
            Log.d(TAG, "发送测试消息: $jsonMessage")
            
        } catch (e: Exception) {
            Log.e(TAG, "发送测试消息失败", e)
            addLog("❌ 发送失败: ${e.message}")
        }
    }

    /**
     * 切换WebSocket连接状态
     */
    fun toggleWebSocketConnection() {
        // Launched in viewModelScope because reading the profile flow suspends; the branch follows
        // the flag at call time, and the resulting state change is logged again by the init
        // collector.
        viewModelScope.launch {
            try {
                if (_uiState.value.isWebSocketConnected) {
                    webSocketManager.disconnect()
                    addLog("手动断开WebSocket连接")
                } else {
                    // first() takes the current profile value once; a null profile or null id
                    // leads to the failure log instead of a connect call.
                    val userId = userRepository.getUserProfileFlow().first()?.id
                    if (userId != null) {
                        webSocketManager.connect(userId.toString())
                        addLog("手动连接WebSocket")
                    } else {
                        addLog("获取用户ID失败，无法连接")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "切换WebSocket连接失败", e)
                addLog("连接操作失败: ${e.message}")
            }
        }
    }
}
