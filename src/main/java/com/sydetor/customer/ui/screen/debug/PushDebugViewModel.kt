/*
 * Debug screen model for push delivery: it exposes push status, WebSocket connection state, a
 * capped newest-first message list and receive counters as StateFlows for the UI. At construction
 * it refreshes the status and starts collecting the unified receiver's message flow, which is the
 * only thing that feeds both the recent list and the counters. Test messages are built from a type
 * string, then either sent over the socket as a push_notification payload or replayed on the
 * device. Other helpers connect, disconnect and probe the socket, and every outcome is reported to
 * the user with a short toast.
 */
package com.sydetor.customer.ui.screen.debug

import logging.AppLogger
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.push.ConnectionState2 as ConnectionState
import app.push.PushStatus
import app.push2.MessageSource
import app.push2.PushStatistics
import app.push2.UnifiedPushMessage
import app.push2.WebSocketMessage
import com.google.gson.Gson
import com.sydetor.customer.push.EnhancedWebSocketManager
import com.sydetor.customer.push.JPushManager
import com.sydetor.customer.push.OrderPushManager
import com.sydetor.customer.push.UnifiedMessageReceiver
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import util.buildId

/**
 * 推送调试ViewModel
 * 提供推送功能测试和调试
 */
@HiltViewModel
class PushDebugViewModel @Inject constructor(
    application: Application,
    private val jpushManager: JPushManager,
    private val webSocketManager: EnhancedWebSocketManager,
    private val unifiedMessageReceiver: UnifiedMessageReceiver,
    private val orderPushManager: OrderPushManager
) : AndroidViewModel(application) {
    
    /**
     * Placeholder status until refreshStatus stores the value returned by checkPushStatus; if that
     * call fails, this initial value stays visible.
     */
    private val _pushStatus = MutableStateFlow(PushStatus(null, false, null, false))
    /**
     * 推送状态
     */
    val pushStatus: StateFlow<PushStatus> = _pushStatus.asStateFlow()
    
    /**
     * WebSocket连接状态
     */
    val wsConnectionState: StateFlow<ConnectionState> = webSocketManager.connectionState
    
    /**
     * Newest entry sits at index 0 and the list never grows past 20, because addRecentMessage
     * trims it and assigns a fresh list each time.
     */
    private val _recentMessages = MutableStateFlow<List<RecentMessage>>(emptyList())
    /**
     * 最近收到的推送消息
     */
    val recentMessages: StateFlow<List<RecentMessage>> = _recentMessages.asStateFlow()
    
    /**
     * Starts from the PushStatistics defaults and is changed only by updateStatistics, so locally
     * added messages that bypass the receiver are never counted.
     */
    private val _pushStatistics = MutableStateFlow(PushStatistics())
    /**
     * 推送统计数据
     */
    val pushStatistics: StateFlow<PushStatistics> = _pushStatistics.asStateFlow()
    
    /**
     * Both calls only launch coroutines in viewModelScope, so construction returns before the
     * status arrives or any message is collected.
     */
    init {
        refreshStatus()
        observeMessages()
    }

    /**
     * 构造测试推送消息
     */
    private fun createTestMessage(type: String, source: MessageSource): UnifiedPushMessage {
        // One timestamp is shared by the message, but the new_order order_id reads the clock
        // again, so the two values can differ by a few milliseconds.
        val now = System.currentTimeMillis()
        val id = UUID.randomUUID().toString()
        // An unrecognised type falls to the else branch, so for example "foo" yields a
        // system_message with needVoice false and voiceText null.
        return when (type) {
            "new_order" -> UnifiedPushMessage(
                messageId = id,
                source = source,
                type = "new_order",
                title = "新订单通知",
                content = "您有新的订单，请及时查看",
                data = mapOf(
                    "order_id" to buildId(System.currentTimeMillis(), "TEST_"),
                    "order_number" to "2024120100001",
                    "pickup_address" to "测试取货地址",
                    "delivery_address" to "测试送货地址",
                    "pickup_time" to "2024-12-01 10:00",
                    "status" to "pending"
                ),
                needVoice = true,
                voiceText = "您有新的订单通知",
                timestamp = now
            )
            "driver_arrived" -> UnifiedPushMessage(
                messageId = id,
                source = source,
                type = "driver_arrived",
                title = "司机已到达",
                content = "司机已到达取货地点，请准备货物",
                data = mapOf("order_id" to "TEST_001"),
                needVoice = true,
                voiceText = "司机已到达取货地点，请准备货物",
                timestamp = now
            )
            "order_accepted" -> UnifiedPushMessage(
                messageId = id,
                source = source,
                type = "order_accepted",
                title = "订单已接单",
                content = "司机张师傅已接单，请耐心等待",
                data = mapOf(
                    "order_id" to "TEST_001",
                    "driver_name" to "张师傅",
                    "driver_phone" to "13800138000",
                    "vehicle_number" to "京A12345"
                ),
                needVoice = true,
                voiceText = "您的订单已被接单",
                timestamp = now
            )
            "order_completed" -> UnifiedPushMessage(
                messageId = id,
                source = source,
                type = "order_completed",
                title = "订单已完成",
                content = "订单已完成，感谢您的使用",
                data = mapOf("order_id" to "TEST_001"),
                needVoice = true,
                voiceText = "订单已完成，感谢您使用示例平台",
                timestamp = now
            )
            else -> UnifiedPushMessage(
                messageId = id,
                source = source,
                type = "system_message",
                title = "系统消息",
                content = "这是一条测试消息",
                data = emptyMap(),
                needVoice = false,
                voiceText = null,
                timestamp = now
            )
        }
    }

    /**
     * 本地回放消息（仅用于调试）：WebSocket 来源的消息转成 WebSocketMessage 并送入 UnifiedMessageReceiver
     */
    private fun simulateLocalPush(message: UnifiedPushMessage) {
        // Only WebSocket-sourced messages go through the receiver's parsing path; every other
        // source is added to the recent list directly and never reaches updateStatistics.
        when (message.source) {
            MessageSource.WEBSOCKET -> {
                // 构造 WebSocketMessage 并交给 UnifiedMessageReceiver 处理
                val gson = Gson()
                // Same keys that sendTestPush puts in its payload, except that a null voiceText
                // becomes an empty string here.
                val dataMap = mapOf(
                    "type" to message.type,
                    "title" to message.title,
                    "content" to message.content,
                    "data" to message.data,
                    "need_voice" to message.needVoice,
                    "voice_text" to (message.voiceText ?: "")
                )
                // Reuses the original messageId so the receiver sees the same id the test message
                // was created with.
                val wsMessage = WebSocketMessage(
                    type = "push_notification",
                    messageId = message.messageId,
                    data = dataMap
                )
                // Serialized to a JSON string because onWebSocketMessage takes raw text, the same
                // form a real socket frame arrives in.
                val jsonMessage = gson.toJson(wsMessage)
                unifiedMessageReceiver.onWebSocketMessage(jsonMessage)
            }
            MessageSource.JPUSH,
            MessageSource.MQTT,
            MessageSource.LOCAL_TEST -> {
                // 本地回放仅支持 WebSocket 链路，其余渠道直接加入最近消息列表
                addRecentMessage(message)
            }
        }
    }
    
    /**
     * 监听消息流
     */
    private fun observeMessages() {
        // The collector lives as long as viewModelScope; each message is first prepended to the
        // list and then counted.
        viewModelScope.launch {
            unifiedMessageReceiver.messageFlow.collect { message ->
                addRecentMessage(message)
                updateStatistics(message)
            }
        }
    }
    
    /**
     * 添加到最近消息
     */
    private fun addRecentMessage(message: UnifiedPushMessage) {
        // Keeps only the fields the list shows; content, data and voice settings are dropped.
        val recentMessage = RecentMessage(
            messageId = message.messageId,
            source = message.source,
            type = message.type,
            title = message.title,
            timestamp = message.timestamp
        )
        
        // A copy is edited and then assigned, so StateFlow receives a new list instance rather
        // than a mutated one. Example: with 20 entries, adding one makes 21 and the oldest, at
        // index 20, is removed.
        val currentList = _recentMessages.value.toMutableList()
        currentList.add(0, recentMessage)
        
        // 只保留最近20条
        if (currentList.size > 20) {
            // A single removal is enough because each call adds exactly one entry.
            currentList.removeAt(currentList.size - 1)
        }
        
        _recentMessages.value = currentList
    }
    
    /**
     * 更新统计数据
     */
    private fun updateStatistics(message: UnifiedPushMessage) {
        // Example: a JPUSH message raises totalReceived, jpushReceived and successProcessed by one
        // each, while an MQTT or LOCAL_TEST message raises only totalReceived and
        // successProcessed. lastReceivedTime takes the message's own timestamp, not the time it
        // was collected.
        val current = _pushStatistics.value
        
        _pushStatistics.value = current.copy(
            totalReceived = current.totalReceived + 1,
            webSocketReceived = if (message.source == MessageSource.WEBSOCKET) {
                current.webSocketReceived + 1
            } else {
                current.webSocketReceived
            },
            jpushReceived = if (message.source == MessageSource.JPUSH) {
                current.jpushReceived + 1
            } else {
                current.jpushReceived
            },
            successProcessed = current.successProcessed + 1,
            lastReceivedTime = message.timestamp
        )
    }
    
    /**
     * 连接WebSocket
     */
    fun connectWebSocket() {
        // The toast appears once connect() returns without throwing; whether the link actually
        // comes up is shown through wsConnectionState.
        viewModelScope.launch {
            try {
                webSocketManager.connect()
                showToast("正在连接WebSocket...")
            } catch (e: Exception) {
                AppLogger.logError(e, "连接WebSocket失败")
                showToast("连接失败: ${e.message}")
            }
        }
    }
    
    /**
     * 断开WebSocket
     */
    fun disconnectWebSocket() {
        // A failed disconnect is only logged; the user sees no toast.
        viewModelScope.launch {
            try {
                webSocketManager.disconnect()
                showToast("WebSocket已断开")
            } catch (e: Exception) {
                AppLogger.logError(e, "断开WebSocket失败")
            }
        }
    }
    
    /**
     * 刷新推送状态
     */
    fun refreshStatus() {
        viewModelScope.launch {
            try {
                val status = jpushManager.checkPushStatus()
                _pushStatus.value = status
                
                AppLogger.log("推送状态已刷新: $status")
            } catch (e: Exception) {
                AppLogger.logError(e, "刷新推送状态失败")
            }
        }
    }
    
    /**
     * 清除消息列表
     */
    fun clearMessages() {
        // Only the recent list is emptied; the statistics keep their counts.
        _recentMessages.value = emptyList()
        showToast("消息已清除")
    }
    
    /**
     * 发送测试推送
     */
    fun sendTestPush(type: String, source: MessageSource) {
        viewModelScope.launch {
            try {
                // Building the message sits inside the try, so a failure there is also logged and
                // shown as a send failure.
                val message = createTestMessage(type, source)
                when (source) {
                    MessageSource.WEBSOCKET -> {
                        // voiceText may be null here, unlike in simulateLocalPush. The message
                        // goes out over the socket and is not added to the list directly; it only
                        // appears if it comes back through messageFlow.
                        val pushData = mapOf(
                            "type" to message.type,
                            "title" to message.title,
                            "content" to message.content,
                            "data" to message.data,
                            "need_voice" to message.needVoice,
                            "voice_text" to message.voiceText
                        )
                        // The outer envelope uses the message_id key alongside the
                        // push_notification type.
                        val payload: Map<String, Any> = mapOf(
                            "type" to "push_notification",
                            "message_id" to message.messageId,
                            "data" to pushData
                        )
                        webSocketManager.sendJsonMessage(payload)
                    }
                    MessageSource.JPUSH -> {
                        // 极光推送需要通过服务器发送
                        showToast("极光推送测试需要通过服务器发送")
                        return@launch
                    }
                    MessageSource.MQTT -> {
                        // MQTT推送需要通过服务器发送
                        showToast("MQTT推送测试需要通过服务器发送")
                        return@launch
                    }
                    // LOCAL_TEST has no network hop, so the message goes straight to the recent
                    // list via simulateLocalPush without being counted.
                    MessageSource.LOCAL_TEST -> {
                        // 在客户端本地回放
                        simulateLocalPush(message)
                    }
                }
                // This runs only after the WEBSOCKET and LOCAL_TEST branches; JPUSH and MQTT show
                // just their hint.
                showToast("测试消息已发送")
            } catch (e: Exception) {
                AppLogger.logError(e, "发送测试推送失败")
                showToast("发送失败: ${e.message}")
            }
        }
    }
    
    /**
     * 测试WebSocket
     */
    fun testWebSocket() {
        viewModelScope.launch {
            try {
                // On success it shows the same toast text as sendTestPush, so the two actions look
                // alike to the user.
                webSocketManager.testConnection()
                showToast("测试消息已发送")
            } catch (e: Exception) {
                AppLogger.logError(e, "测试WebSocket失败")
                showToast("测试失败: ${e.message}")
            }
        }
    }
    
    /**
     * 通过服务器发送推送测试
     */
    fun sendTestPushViaServer() {
        viewModelScope.launch {
            try {
                // The coroutine only shows this progress toast; the catch logs any exception it
                // throws and shows a failure toast.
                showToast("正在通过服务器发送测试推送...")
            } catch (e: Exception) {
                AppLogger.logError(e, "服务器推送失败")
                showToast("服务器推送失败: ${e.message}")
            }
        }
    }
    
    /**
     * 显示Toast提示
     */
    fun showToast(message: String) {
        // Uses the application context, so the toast holds no reference to an activity; callers
        // inside viewModelScope run on the main dispatcher, which Toast needs.
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show()
    }
}
