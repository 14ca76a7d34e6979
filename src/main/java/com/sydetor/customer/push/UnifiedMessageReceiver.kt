/*
 * Turns push messages from JPush, MQTT and WebSocket into one UnifiedPushMessage shape and acts on
 * each by its type: it posts notifications, speaks text through TtsManager, vibrates, updates
 * OrderPushManager and sends broadcasts limited to this app's package. Each entry point parses its
 * own payload format and then calls receiveMessage. That method drops any messageId seen in the
 * last five seconds and emits the rest into a shared flow. A collector started in init passes
 * every emitted message to handleMessage, which dispatches on the type string. A second set of
 * keys, built from the payload and guarded by a mutex, lets a WebSocket copy of a chat message be
 * skipped once the MQTT path has recorded it.
 */
package com.sydetor.customer.push

import logging.AppLogger
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.LruCache
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.sydetor.customer.MainActivity
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import dagger.hilt.android.qualifiers.ApplicationContext
import jpush.JPushMessage
import app.push2.MessageSource
import app.push2.OrderPushMessage
import app.push2.UnifiedPushMessage
import app.push2.WebSocketMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tts.SpeechPriority
import tts.TtsManager
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * 统一消息接收器
 * 整合极光推送和WebSocket消息，提供统一处理入口
 */
@Singleton
class UnifiedMessageReceiver @Inject constructor(
    @ApplicationContext private val context: Context,
    private val orderPushManager: OrderPushManager,
    internal val ttsManager: TtsManager,
    private val notificationHelper: NotificationHelper,
    internal val globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager,
    private val gson: Gson
) {
    
    // 消息缓存（使用 Android 的 LruCache）
    private val messageCache = LruCache<String, Long>(100)
    // 重复消息时间窗口（毫秒）
    private val MESSAGE_DUPLICATE_WINDOW = 5000L // 5 秒
    /**
     * Holds keys from buildProcessedMessageKey. Only the MQTT chat path adds keys. Both the MQTT
     * and the WebSocket entry points read the set before processing. Every access happens under
     * processedMessageLock.
     */
    private val processedMessages = mutableSetOf<String>()
    /**
     * A coroutine Mutex suspends instead of blocking, so callers that are not in a coroutine
     * (onMQTTMessage) have to wrap the check in runBlocking.
     */
    private val processedMessageLock = Mutex()
    /**
     * This is the upper bound for processedMessages. markMessageAsProcessed trims the set back to
     * half this size once the bound is exceeded.
     */
    private val MESSAGE_CACHE_SIZE = 200
    
    // 消息流
    private val _messageFlow = MutableSharedFlow<UnifiedPushMessage>()
    /**
     * This is a read-only view of _messageFlow. That flow has no replay and no buffer, so emit
     * waits until every current subscriber has taken the message, and a message emitted while
     * nothing is collecting is lost.
     */
    val messageFlow: SharedFlow<UnifiedPushMessage> = _messageFlow.asSharedFlow()
    
    // 通知渠道ID
    private val CHANNEL_ID = "jpyx_customer_notification"
    
    /**
     * Starts the one internal collector for the whole life of the singleton. It runs in
     * GlobalScope, so nothing cancels it. Messages are handled one after another, so a slow
     * handler delays the next one. Most handlers push speech into their own coroutines for this
     * reason.
     */
    init {
        // 监听消息流并处理
        GlobalScope.launch {
            messageFlow.collect { message ->
                handleMessage(message)
            }
        }
    }
    
    /**
     * 接收消息（统一入口）
     */
    private fun receiveMessage(message: UnifiedPushMessage) {
        // 检查消息是否重复
        val lastTime = messageCache.get(message.messageId)
        // messageCache keeps only the 100 most recently used ids. An id pushed out by newer
        // traffic is treated as new even if it arrives again inside the window.
        val currentTime = System.currentTimeMillis()
        
        // Worked example: an id stored at 10 000 ms and seen again at 14 999 ms gives 4 999 < 5
        // 000, so it is dropped and its stamp is left unchanged. At 15 000 ms it passes and the
        // stamp is refreshed.
        if (lastTime != null && (currentTime - lastTime) < MESSAGE_DUPLICATE_WINDOW) {
            AppLogger.logger.logDebug("重复消息已过滤: ${message.messageId} from ${message.source}")
            return
        }
        
        // 缓存消息ID和时间戳
        messageCache.put(message.messageId, currentTime)
        
        // 发送到消息流
        GlobalScope.launch {
            // The emit is launched rather than awaited, so receiveMessage returns at once. Two
            // messages received close together may therefore reach the collector in either order.
            _messageFlow.emit(message)
        }
        
        // 记录日志
        logMessageSource(message)
    }
    
    /**
     * 从极光推送接收消息
     */
    fun onJPushMessage(message: JPushMessage) {
        try {
            // parseExtras returns an empty map for null, empty or unparseable extras. In this case
            // every field below falls back to its default.
            val extras = parseExtras(message.extras)
            // Gson's untyped map parsing turns JSON numbers into Double. A numeric message_id
            // therefore fails the String cast and gets a random UUID, and a random id never
            // matches the five-second duplicate window. need_voice has to be a JSON boolean to
            // count.
            val unifiedMessage = UnifiedPushMessage(
                messageId = (extras["message_id"] as? String) ?: UUID.randomUUID().toString(),
                source = MessageSource.JPUSH,
                type = (extras["type"] as? String) ?: "",
                title = message.title ?: "",
                content = message.content ?: "",
                data = (extras["data"] as? Map<String, Any>) ?: emptyMap(),
                needVoice = extras["need_voice"] as? Boolean ?: false,
                voiceText = extras["voice_text"] as? String ?: "",
                timestamp = System.currentTimeMillis()
            )
            receiveMessage(unifiedMessage)
        } catch (e: Exception) {
            AppLogger.logger.logError(e, "解析极光推送消息失败")
        }
    }
    
    /**
     * 从WebSocket接收消息
     */
    fun onWebSocketMessage(json: String) {
        // The check runs in a coroutine because it suspends on the mutex. This path only reads the
        // processed set and never adds to it, so only keys recorded by the MQTT chat path cause a
        // skip here.
        GlobalScope.launch {
            if (isMessageAlreadyProcessed(json)) {
                AppLogger.logger.logDebug("🔄 [WebSocket备用] 消息已被MQTT处理，跳过")
                return@launch
            }
            AppLogger.logger.logDebug("🥈 [WebSocket备用] 处理WebSocket消息")
            processWebSocketMessage(json)
        }
    }
    
    /**
     * 从MQTT接收消息
     */
    fun onMQTTMessage(topic: String, payload: String) {
        try {
            AppLogger.logger.logDebug("🥇 [MQTT优先] 收到MQTT消息: topic=$topic")
            
            // The key comes from the raw payload, so a redelivered payload is caught only if an
            // earlier copy was a chat message that has already been marked. Every other MQTT type
            // relies only on the messageId window in receiveMessage.
            if (runBlockingDuplicateCheck(payload)) {
                AppLogger.logger.logDebug("🔁 [MQTT] 消息已处理，跳过: topic=$topic")
                return
            }
            
            // A malformed payload makes the JSONObject constructor throw. The catch at the end of
            // the method logs the error, and no message is produced.
            val json = JSONObject(payload)
            // "Type" is read first, then "type". If neither is present the value is an empty
            // string, which matches none of the cases below.
            val messageType = json.optString("Type", json.optString("type", ""))
            
            // Chat topics are routed by their topic suffix alone, whatever the type field says.
            // They return before the type-based cases are checked.
            if (topic.endsWith("/chat/message", ignoreCase = true)) {
                val unifiedMessage = buildChatUnifiedMessage(MessageSource.MQTT, json)
                if (unifiedMessage != null) {
                    logChatDiagnostics(topic, payload, unifiedMessage)
                    receiveMessage(unifiedMessage)
                    // Marking happens only after receiveMessage has accepted the message. It is
                    // launched rather than awaited, so this method does not block on the mutex a
                    // second time.
                    GlobalScope.launch {
                        markMessageAsProcessed(payload)
                    }
                } else {
                    AppLogger.logger.logWarn("⚠️ 无法解析聊天MQTT消息: $payload")
                }
                return
            }
            
            when {
                // The topic must contain the fragment and the type must match in exact case. A
                // payload on an order-status topic with any other type skips every case and ends
                // at the warning.
                topic.contains("/order/status") && messageType == "ORDER_STATUS_UPDATE" -> {
                    // "Data" is read before "data". Nested objects and arrays become maps and
                    // lists and JSON nulls are dropped; numbers stay numbers, so a "status" or
                    // "amount" sent as a number reads as null through `as? String`.
                    val data = mutableMapOf<String, Any>()
                    (json.optJSONObject("Data") ?: json.optJSONObject("data"))?.let { dataJson ->
                        data.putAll(dataJson.toMap())
                    }
                    
                    // The id is the top-level order_id joined to the status. For example, order 42
                    // with status "accepted" gives "42:accepted", so a repeat of the same change
                    // within five seconds is filtered while a new status passes. If order_id is
                    // missing, a random UUID takes its place. If status is missing, the text
                    // "null" is used.
                    val unifiedMessage = UnifiedPushMessage(
                        messageId = "${json.optString("order_id", UUID.randomUUID().toString())}:${data["status"]}",
                        source = MessageSource.MQTT,
                        type = "order_status_update",
                        title = "订单状态更新",
                        content = "您的订单状态已更新",
                        data = data,
                        needVoice = true,
                        voiceText = getOrderStatusVoiceText(data["status"] as? String),
                        timestamp = json.optLong("Timestamp", System.currentTimeMillis())
                    )
                    receiveMessage(unifiedMessage)
                }
                
                // Follows the same structure as the order case. It is keyed by the top-level
                // payment_id plus the status, so a repeated payment status is filtered in the same
                // way.
                topic.contains("/order/payment") && messageType == "PAYMENT_STATUS_UPDATE" -> {
                    val data = mutableMapOf<String, Any>()
                    (json.optJSONObject("Data") ?: json.optJSONObject("data"))?.let { dataJson ->
                        data.putAll(dataJson.toMap())
                    }
                    
                    // getPaymentStatusVoiceText leaves out the amount phrase when the amount is
                    // null. A numeric amount is therefore never spoken here.
                    val unifiedMessage = UnifiedPushMessage(
                        messageId = "${json.optString("payment_id", UUID.randomUUID().toString())}:${data["status"]}",
                        source = MessageSource.MQTT,
                        type = "payment_status_update",
                        title = "支付状态更新",
                        content = "您的支付状态已更新",
                        data = data,
                        needVoice = true,
                        voiceText = getPaymentStatusVoiceText(data["status"] as? String, data["amount"] as? String),
                        timestamp = json.optLong("Timestamp", System.currentTimeMillis())
                    )
                    receiveMessage(unifiedMessage)
                }
                
                // "/message" is also part of "/chat/message", but chat topics have already
                // returned above, so only non-chat message topics reach this case.
                topic.contains("/message") && messageType == "PERSONAL_MESSAGE" -> {
                    val data = mutableMapOf<String, Any>()
                    (json.optJSONObject("Data") ?: json.optJSONObject("data"))?.let { dataJson ->
                        data.putAll(dataJson.toMap())
                    }
                    
                    // A fresh UUID per delivery means personal messages are never caught by the
                    // duplicate window. voiceText stays null when absent here, where the JPush
                    // path uses an empty string.
                    val unifiedMessage = UnifiedPushMessage(
                        messageId = UUID.randomUUID().toString(),
                        source = MessageSource.MQTT,
                        type = "personal_message",
                        title = data["title"] as? String ?: "个人消息",
                        content = data["content"] as? String ?: "",
                        data = data,
                        needVoice = data["need_voice"] as? Boolean ?: false,
                        voiceText = data["voice_text"] as? String,
                        timestamp = json.optLong("Timestamp", System.currentTimeMillis())
                    )
                    receiveMessage(unifiedMessage)
                }
                
                // Promotions never request speech. needVoice is fixed to false whatever the
                // payload contains.
                topic.contains("/promotion") && messageType == "PROMOTION" -> {
                    val data = mutableMapOf<String, Any>()
                    (json.optJSONObject("Data") ?: json.optJSONObject("data"))?.let { dataJson ->
                        data.putAll(dataJson.toMap())
                    }
                    
                    val unifiedMessage = UnifiedPushMessage(
                        messageId = UUID.randomUUID().toString(),
                        source = MessageSource.MQTT,
                        type = "promotion",
                        title = data["title"] as? String ?: "优惠活动",
                        content = data["content"] as? String ?: "",
                        data = data,
                        needVoice = false,
                        voiceText = null,
                        timestamp = json.optLong("Timestamp", System.currentTimeMillis())
                    )
                    receiveMessage(unifiedMessage)
                }
                
                // The match is on the bare word "broadcast", so any topic containing it qualifies
                // when the type is SYSTEM_BROADCAST.
                topic.contains("broadcast") && messageType == "SYSTEM_BROADCAST" -> {
                    val data = mutableMapOf<String, Any>()
                    (json.optJSONObject("Data") ?: json.optJSONObject("data"))?.let { dataJson ->
                        data.putAll(dataJson.toMap())
                    }
                    
                    val unifiedMessage = UnifiedPushMessage(
                        messageId = UUID.randomUUID().toString(),
                        source = MessageSource.MQTT,
                        type = "system_broadcast",
                        title = data["title"] as? String ?: "系统消息",
                        content = data["content"] as? String ?: "",
                        data = data,
                        needVoice = data["need_voice"] as? Boolean ?: false,
                        voiceText = data["voice_text"] as? String,
                        timestamp = json.optLong("Timestamp", System.currentTimeMillis())
                    )
                    receiveMessage(unifiedMessage)
                }
                
                else -> {
                    AppLogger.logger.logWarn("未处理的MQTT消息: topic=$topic, type=$messageType")
                }
            }
            
        } catch (e: Exception) {
            AppLogger.logger.logError(e, "解析MQTT消息失败: topic=$topic, payload=$payload")
        }
    }
    
    /**
     * 记录MQTT聊天消息诊断信息
     */
    private fun logChatDiagnostics(topic: String, payload: String, message: UnifiedPushMessage) {
        // Anything that is not a String is written via toString(). A missing conversation id is
        // logged as "unknown".
        val conversationId = message.data["conversation_id"]?.toString().orEmpty()
        // Line breaks are flattened and the text is cut to 180 characters, so each log entry stays
        // one bounded line. The hash lets the same payload be matched across log lines.
        val snippet = payload
            .replace("\n", " ")
            .replace("\r", " ")
            .let { text ->
                if (text.length > 180) text.substring(0, 180) else text
            }
        AppLogger.logger.logInfo("MQTT_CHAT")
        AppLogger.logger.logFormat(
            "topic=%s conversation=%s message_id=%s source=%s hash=%s snippet=%s",
            topic,
            conversationId.ifBlank { "unknown" },
            message.messageId,
            message.source,
            payload.hashCode(),
            snippet
        )
    }
    
    /**
     * 按消息类型分发处理
     */
    internal suspend fun handleMessage(message: UnifiedPushMessage) {
        AppLogger.logger.logDebug("处理消息: ${message.type} from ${message.source}")
        
        // Type matching is case-sensitive. Only the payment-success, chat and app-update types
        // accept both spellings. Types built on the MQTT path are fixed lowercase constants, while
        // JPush and WebSocket types are taken straight from the payload.
        when (message.type) {
            "order_status_update" -> handleOrderStatusUpdate(message)
            "payment_status_update" -> handlePaymentStatusUpdate(message)
            "PAYMENT_SUCCESS", "payment_success" -> handlePaymentSuccessCompat(message)
            "personal_message" -> handlePersonalMessage(message)
            "promotion" -> handlePromotionMessage(message)
            "system_broadcast" -> handleSystemBroadcast(message)
            "new_order" -> handleNewOrder(message)
            "order_update" -> handleOrderUpdate(message)
            "system_message" -> handleSystemMessage(message)
            "chat_message", "CHAT_MESSAGE" -> handleChatMessage(message)
            "driver_arrived" -> handleDriverArrived(message)
            "order_accepted" -> handleOrderAccepted(message)
            "order_cancelled" -> handleOrderCancelled(message)
            "order_completed" -> handleOrderCompleted(message)
            "negotiation_request" -> handleNegotiationRequest(message)
            "payment_received" -> handlePaymentReceived(message)
            "app_update_check", "APP_UPDATE_CHECK" -> handleAppUpdateCheck(message)
            else -> AppLogger.logger.logWarn("未知消息类型: ${message.type}")
        }
    }

    /**
     * A chat message from any source other than MQTT or WebSocket is only logged. No notification
     * is shown for it.
     */
    private fun handleChatMessage(message: UnifiedPushMessage) {
        val conversationId = message.data["conversation_id"]
        val source = message.source
        AppLogger.logger.logDebug("💬 处理聊天消息: conversation=$conversationId, source=$source")

        // 对于 MQTT 和 WebSocket，都显示通知
        if (message.source == MessageSource.MQTT || message.source == MessageSource.WEBSOCKET) {
            showChatNotification(message)
        }
    }

    /**
     * Status changes arriving through MQTT or through a payload typed order_status_update come
     * here. The notification, the speech and the default vibration always happen. The local order
     * update and the broadcast need both order_id and status to be strings in data.
     */
    private fun handleOrderStatusUpdate(message: UnifiedPushMessage) {
        val data = message.data
        val orderId = data["order_id"] as? String
        val orderStatus = data["status"] as? String
        AppLogger.logger.logDebug("处理订单状态更新: orderId=$orderId, newStatus=$orderStatus")
        // 更新本地订单状态
        if (orderId != null && orderStatus != null) {
            orderPushManager.updateOrderStatus(orderId, orderStatus)
        }
        // 像极光推送一样显示通知
        showNotificationLikeJPush(message)
        // 触发语音播报
        GlobalScope.launch {
            // Speaks only when needVoice is set and the text is not blank. The speech runs in its
            // own coroutine so the collector is not held up while it plays.
            val voiceText = message.voiceText
            if (message.needVoice && !voiceText.isNullOrBlank()) {
                ttsManager.speak(voiceText, SpeechPriority.NORMAL)
            }
        }
        // 震动提醒
        vibrateDevice()
        // 发送广播通知
        sendOrderStatusUpdateBroadcast(orderId, orderStatus, data)
    }
    
    /**
     * Called directly for payment_status_update and via handlePaymentSuccessCompat. Only statuses
     * that read "success" or "paid", in any case, vibrate. Other statuses still notify, speak and
     * broadcast.
     */
    private fun handlePaymentStatusUpdate(message: UnifiedPushMessage) {
        val data = message.data
        val paymentId = data["payment_id"] as? String
        val paymentStatus = data["status"] as? String
        val paymentAmount = data["amount"] as? String
        
        AppLogger.logger.logDebug("处理支付状态更新: paymentId=$paymentId, status=$paymentStatus, amount=$paymentAmount")
        
        // 像极光推送一样显示通知
        showNotificationLikeJPush(message)
        
        // 触发语音播报
        GlobalScope.launch {
            val voiceText = message.voiceText
            if (message.needVoice && !voiceText.isNullOrBlank()) {
                ttsManager.speak(voiceText, SpeechPriority.NORMAL)
            }
        }
        
        // 震动提醒
        when (paymentStatus?.lowercase()) {
            "success", "paid" -> {
                // In an Android vibration pattern the first value is a delay and the rest
                // alternate on and off: here wait 0 ms, buzz 200 ms, pause 100 ms, buzz 200 ms.
                val pattern = longArrayOf(0, 200, 100, 200)
                vibrateDevice(pattern)
            }
        }
        
        // 发送广播通知
        sendPaymentStatusUpdateBroadcast(paymentId, paymentStatus, paymentAmount, data)
    }

    /**
     * Accepts payment and order ids under snake_case, "ID" or camelCase keys, and writes them back
     * under the snake_case names the payment handler reads. A numeric amount becomes two-decimal
     * text, for example 12.5 becomes "12.50", which the later String casts can read.
     */
    private fun handlePaymentSuccessCompat(message: UnifiedPushMessage) {
        val rawData = message.data.toMutableMap()
        val paymentId = rawData["payment_id"] ?: rawData["paymentID"] ?: rawData["paymentId"]
        val paymentIdStr = paymentId?.toString()
        val orderId = rawData["order_id"] ?: rawData["orderID"] ?: rawData["orderId"]
        val orderIdStr = orderId?.toString()
        val amountValue = rawData["amount"]
        val amountStr = when (amountValue) {
            is String -> amountValue
            is Number -> String.format("%.2f", amountValue.toDouble())
            else -> null
        }

        // payment_id is always written, as an empty string when no variant was found. status is
        // forced to "success", so the payment handler always takes its success vibration branch
        // for these messages.
        rawData["payment_id"] = paymentIdStr ?: ""
        orderIdStr?.let { rawData["order_id"] = it }
        amountStr?.let { rawData["amount"] = it }
        rawData["status"] = "success"

        // The rebuilt message carries the normalized map. The broadcast and the String casts in
        // handlePaymentStatusUpdate then see the same keys for every spelling of the incoming
        // payload.
        val normalizedMessage = UnifiedPushMessage.withPaymentData(message, rawData)
        handlePaymentStatusUpdate(normalizedMessage)
    }

    /**
     * Every personal message gets one 200 ms buzz, whatever needVoice says.
     */
    private fun handlePersonalMessage(message: UnifiedPushMessage) {
        AppLogger.logger.logDebug("处理个人消息: ${message.title}")
        // 像极光推送一样显示通知
        showNotificationLikeJPush(message)
        // 触发语音播报
        GlobalScope.launch {
            val voiceText = message.voiceText
            if (message.needVoice && !voiceText.isNullOrBlank()) {
                ttsManager.speak(voiceText, SpeechPriority.NORMAL)
            }
        }
        // 短震动提醒
        val pattern = longArrayOf(0, 200)
        vibrateDevice(pattern)
        // 发送广播通知
        sendPersonalMessageBroadcast(message.data)
    }
    
    /**
     * Promotions only notify and broadcast. There is no speech and no vibration.
     */
    private fun handlePromotionMessage(message: UnifiedPushMessage) {
        AppLogger.logger.logDebug("处理优惠推送: ${message.title}")
        // 像极光推送一样显示通知
        showNotificationLikeJPush(message)
        // 发送广播通知
        sendPromotionBroadcast(message.data)
    }
    
    /**
     * The level decides the vibration: "warning" gives two 300 ms pulses, while "error" and
     * "critical" give three 500 ms pulses. Any other level, or none, does not vibrate.
     */
    private fun handleSystemBroadcast(message: UnifiedPushMessage) {
        val level = message.data["level"] as? String
        AppLogger.logger.logDebug("处理系统广播: ${message.title}, level=$level")
        // 像极光推送一样显示通知
        showNotificationLikeJPush(message)
        // 触发语音播报
        GlobalScope.launch {
            val voiceText = message.voiceText
            if (message.needVoice && !voiceText.isNullOrBlank()) {
                ttsManager.speak(voiceText, SpeechPriority.NORMAL)
            }
        }
        // 根据级别震动不同模式
        when (level?.lowercase()) {
            "warning" -> vibrateDevice(longArrayOf(0, 300, 100, 300))
            "error", "critical" -> vibrateDevice(longArrayOf(0, 500, 200, 500, 200, 500))
        }
        // 发送广播通知
        sendSystemBroadcast(message.data)
    }
    
    /**
     * Missing string fields become empty strings and a missing status becomes "pending". The order
     * is then added to OrderPushManager and broadcast as JSON.
     */
    private fun handleNewOrder(message: UnifiedPushMessage) {
        val data = message.data
        val order = OrderPushMessage(
            orderId = data["order_id"] as? String ?: "",
            orderNumber = data["order_number"] as? String ?: "",
            pickupAddress = data["pickup_address"] as? String ?: "",
            deliveryAddress = data["delivery_address"] as? String ?: "",
            pickupTime = data["pickup_time"] as? String ?: "",
            status = data["status"] as? String ?: "pending",
            driverName = data["driver_name"] as? String,
            driverPhone = data["driver_phone"] as? String,
            vehicleNumber = data["vehicle_number"] as? String,
            estimatedArrival = data["estimated_arrival"] as? String
        )
        // 添加到订单管理器
        orderPushManager.addNewOrder(order)
        // 像极光推送一样显示通知
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        // 触发语音播报
        GlobalScope.launch {
            val voiceText = message.voiceText
            if (message.needVoice && !voiceText.isNullOrBlank()) {
                ttsManager.speak(voiceText, SpeechPriority.NORMAL)
            }
        }
        // 震动提醒
        vibrateDevice()
        // 发送广播通知
        sendNewOrderBroadcast(order)
    }
    
    private fun handleOrderUpdate(message: UnifiedPushMessage) {
        val data = message.data
        // Without both order_id and status as strings the method returns at once. In that case
        // nothing is updated, shown or spoken.
        val orderId = data["order_id"] as? String ?: return
        val orderStatus = data["status"] as? String ?: return
        // 更新订单状态
        orderPushManager.updateOrderStatus(orderId, orderStatus)
        // 像极光推送一样显示通知
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        // 触发语音播报
        GlobalScope.launch {
            // Speech always happens for this type, without checking needVoice. Blank or missing
            // voiceText falls back to the status phrase, for example "in_transit" gives the
            // in-transit text.
            ttsManager.speak(
                message.voiceText?.takeIf { it.isNotBlank() } ?: getOrderStatusVoiceText(orderStatus),
                SpeechPriority.NORMAL
            )
        }
    }
    
    /**
     * System messages only produce a notification, and only when they come from WebSocket. From
     * any other source they have no effect.
     */
    private fun handleSystemMessage(message: UnifiedPushMessage) {
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
    }
    
    private fun handleDriverArrived(message: UnifiedPushMessage) {
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        GlobalScope.launch {
            // The fixed arrival text is spoken twice. Each pause of 2000 ms is counted from the
            // point where speak returns.
            repeat(2) {
                ttsManager.speak("司机已到达取货地点，请准备货物", SpeechPriority.NORMAL)
                delay(2000)
            }
        }
        // 震动提醒
        val pattern = longArrayOf(0, 500, 200, 500, 200, 500)
        vibrateDevice(pattern)
    }
    
    private fun handleOrderAccepted(message: UnifiedPushMessage) {
        val data = message.data
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        // 通知全局司机接单事件
        GlobalScope.launch {
            // Numbers are read through Number, so both Gson's Double values and JSONObject's
            // Integer or Long values convert. plate_number wins over vehicle_number, a missing
            // driver name becomes a placeholder, and freight_fee defaults to 0.0.
            globalDriverAcceptedEventManager.onDriverAccepted(
                data["order_id"] as? String ?: "",
                data["order_number"] as? String ?: "",
                data["driver_id"] as? String ?: "",
                data["driver_name"] as? String ?: "司机",
                data["driver_phone"] as? String ?: "",
                data["plate_number"] as? String ?: data["vehicle_number"] as? String,
                data["vehicle_type"] as? String,
                (data["rating"] as? Number)?.toFloat(),
                (data["total_trips"] as? Number)?.toInt(),
                data["pickup_address"] as? String ?: "",
                data["delivery_address"] as? String ?: "",
                (data["estimated_arrival_minutes"] as? Number)?.toInt(),
                (data["freight_fee"] as? Number)?.toDouble() ?: 0.0
            )
        }
    }
    
    private fun handleOrderCancelled(message: UnifiedPushMessage) {
        // The status is set locally to "cancelled" only when order_id is a string. The spoken
        // reason falls back to a fixed text when none is given.
        val orderId = message.data["order_id"] as? String ?: return
        val reason = message.data["reason"] as? String ?: "未知原因"
        orderPushManager.updateOrderStatus(orderId, "cancelled")
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        GlobalScope.launch {
            ttsManager.speak("订单已取消，原因：$reason", SpeechPriority.NORMAL)
        }
    }
    
    private fun handleOrderCompleted(message: UnifiedPushMessage) {
        // With no order_id string the method returns before updating, notifying or speaking.
        val orderId = message.data["order_id"] as? String ?: return
        orderPushManager.updateOrderStatus(orderId, "completed")
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        GlobalScope.launch {
            ttsManager.speak("订单已完成，感谢您使用快运通", SpeechPriority.NORMAL)
        }
    }
    
    private fun handleNegotiationRequest(message: UnifiedPushMessage) {
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        GlobalScope.launch {
            ttsManager.speak("您有新的议价请求，请查看", SpeechPriority.NORMAL)
        }
    }
    
    /**
     * Only a String amount is spoken. A numeric amount gives an empty value inside the spoken
     * sentence.
     */
    private fun handlePaymentReceived(message: UnifiedPushMessage) {
        val amount = message.data["amount"] as? String ?: ""
        if (message.source == MessageSource.WEBSOCKET) {
            showNotificationLikeJPush(message)
        }
        GlobalScope.launch {
            ttsManager.speak("支付成功，金额${amount}元", SpeechPriority.NORMAL)
        }
    }

    /**
     * force accepts booleans, numbers and common truthy strings, and is false otherwise. A blank
     * or missing reason becomes "push". Only a version_code whose text parses as an Int, such as
     * "57", becomes a version hint.
     */
    private fun handleAppUpdateCheck(message: UnifiedPushMessage) {
        val data = message.data
        AppLogger.logger.logDebug("处理应用更新触发消息: ${message.data}")

        val forceNotify = parseBoolean(data["force"]) ?: false
        val reason = data["reason"]?.toString().orEmpty().ifBlank { "push" }
        val versionHint = data["version_code"]?.toString()?.toIntOrNull()

        // The source extra holds the enum name in lowercase, for example MQTT becomes "mqtt". The
        // hint is added only when it parsed.
        val triggerExtras = Bundle().apply {
            putString(
                "com.sydetor.customer.update.EXTRA_SOURCE",
                message.source.name.lowercase(Locale.getDefault())
            )
            versionHint?.let { putInt("com.sydetor.customer.update.EXTRA_VERSION_HINT", it) }
        }
        val extras = triggerExtras.takeIf { !it.isEmpty }

        // 发送手动检查更新广播
        val intent = Intent("com.sydetor.customer.update.ACTION_MANUAL_CHECK")
        // Setting the package keeps the manual-check broadcast inside this app.
        intent.setPackage(context.packageName)
        intent.putExtra("com.sydetor.customer.update.EXTRA_REASON", reason)
        intent.putExtra("com.sydetor.customer.update.EXTRA_FORCE_NOTIFY", forceNotify)
        if (extras != null) {
            intent.putExtras(extras)
        }
        context.sendBroadcast(intent)
    }

    private fun parseExtras(extrasJson: String?): Map<String, Any> {
        return try {
            if (extrasJson.isNullOrEmpty()) {
                emptyMap()
            } else {
                // Gson builds a generic map here, so JSON numbers come back as Double and nested
                // objects as maps. Any parse error is logged and yields an empty map.
                gson.fromJson(extrasJson, Map::class.java) as Map<String, Any>
            }
        } catch (e: Exception) {
            AppLogger.logger.logError(e, "解析extras失败")
            emptyMap()
        }
    }
    
    private fun getOrderStatusVoiceText(status: String?): String {
        // Matching ignores case, and several server spellings map to one phrase. A null or unknown
        // status gets the generic "status updated" text.
        return when (status?.lowercase()) {
            "accepted", "driver_assigned" -> "您的订单已被接单"  // 司机已接单
            "driver_to_pickup", "heading_to_pickup" -> "司机正在前往取货地点"  // 司机正在去取货点
            "arrived_pickup", "pickup_arrived" -> "司机已到达取货地点"  // 司机已到达取货点
            "loading_completed" -> "货物装载完成，开始运输"  // 装货完成
            "on_the_way", "in_transit" -> "货物正在运输途中"  // 正在运输中
            "arrived_delivery", "delivery_arrived" -> "司机已到达送货地点"  // 司机已到达送货点
            "unloading_completed" -> "货物卸载完成"  // 卸货完成
            "signed", "customer_signed" -> "订单已签收"  // 客户已签收
            "completed" -> "订单已完成，感谢使用快运通"  // 订单完成
            "cancelled" -> "订单已取消"  // 订单取消
            else -> "您的订单状态已更新"
        }
    }
    
    private fun getPaymentStatusVoiceText(status: String?, amount: String?): String {
        // For example, status "PAID" with amount "30" yields the success phrase ending with the
        // amount 30. With a null amount the phrase ends after "success".
        return when (status?.lowercase()) {
            "paid", "success" -> "支付成功${if (amount != null) ("，金额" + amount + "元") else ""}"
            "failed" -> "支付失败，请重试"
            "refunded" -> "已退款"
            "cancelled" -> "支付已取消"
            else -> "支付状态已更新"
        }
    }
    
    /**
     * 判断消息是否已处理（统一去重）
     */
    private suspend fun isMessageAlreadyProcessed(payload: String): Boolean {
        // The key is built outside the lock because building it only parses the payload and
        // touches no shared state.
        val key = buildProcessedMessageKey(payload)
        return processedMessageLock.withLock {
            processedMessages.contains(key)
        }
    }
    
    /**
     * 标记消息为已处理
     */
    private suspend fun markMessageAsProcessed(payload: String) {
        val key = buildProcessedMessageKey(payload)
        processedMessageLock.withLock {
            processedMessages.add(key)
            // mutableSetOf keeps insertion order, so trimming removes the oldest keys first. When
            // the 201st key is added, removeCount is 201 − 100 = 101, which leaves the 100 newest
            // keys.
            if (processedMessages.size > MESSAGE_CACHE_SIZE) {
                val removeCount = processedMessages.size - MESSAGE_CACHE_SIZE / 2
                val iterator = processedMessages.iterator()
                repeat(removeCount) {
                    if (iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                    }
                }
            }
        }
    }
    
    /**
     * 构建去重 key，无 messageId 时以原始 payload 的哈希值为 key
     */
    private fun buildProcessedMessageKey(payload: String): String {
        // Ids are searched at any depth and without regard to case. For example,
        // {"data":{"conversation_id":"c1","message":{"message_id":"m9"}}} gives "chat:c1:m9". A
        // conversation id with only an event_id or an id gives "chat:c1:<id>". When no usable id
        // is found, only byte-identical payloads share a key.
        try {
            val json = JSONObject(payload)
            val messageId = findStringRecursive(json, "message_id")
            val conversationId = findStringRecursive(json, "conversation_id")
            val eventId = findStringRecursive(json, "event_id") ?: findStringRecursive(json, "id")
            val hash = payload.hashCode()
            return when {
                !messageId.isNullOrBlank() && !conversationId.isNullOrBlank() ->
                    "chat:${conversationId}:${messageId}"
                !conversationId.isNullOrBlank() && !eventId.isNullOrBlank() ->
                    "chat:${conversationId}:${eventId}"
                !messageId.isNullOrBlank() -> "chat:${messageId}"
                else -> "hash:${hash}"
            }
        } catch (e: Exception) {
            // Text that is not valid JSON still gets a key, based on the payload hash, so
            // duplicate checks never throw.
            AppLogger.logger.logError(e)
            return "hash:${payload.hashCode()}"
        }
    }
    
    /**
     * 提取时间戳（处理 Double/Long 类型）
     */
    private fun extractTimestamp(value: Any?): Long? {
        // Only positive values count. For example, 1.7E12 becomes 1700000000000, while 0, a
        // negative number or non-numeric text gives null.
        return when (value) {
            is Number -> value.toLong().takeIf { it > 0 }
            is String -> value.toLongOrNull()?.takeIf { it > 0 }
            else -> null
        }
    }
    
    /**
     * 处理 WebSocket 消息（包括系统消息和普通业务消息）
     */
    private fun processWebSocketMessage(json: String) {
        try {
            // Typed frames are handled by the cases below. Frames without a type, or whose type is
            // not handled below, fall through to the generic WebSocketMessage parsing.
            val jsonObject = JSONObject(json)
            
            if (jsonObject.has("type")) {
                val messageType = jsonObject.getString("type")
                
                when {
                    // Connection control frames end here. Nothing is emitted for them and they
                    // never reach handleMessage.
                    messageType in listOf("WELCOME", "HEARTBEAT_RESPONSE", "CONNECTION_CONFIRMED", "PONG") -> {
                        AppLogger.logger.logDebug("收到系统消息: $messageType")
                        return
                    }
                    // Chat frames go through the same builder as MQTT chat. This path only checks
                    // for duplicates and never marks a payload as processed.
                    messageType.equals("CHAT_MESSAGE", ignoreCase = true) -> {
                        val unifiedMessage = buildChatUnifiedMessage(MessageSource.WEBSOCKET, jsonObject)
                        if (unifiedMessage != null) {
                            receiveMessage(unifiedMessage)
                        } else {
                            AppLogger.logger.logWarn("⚠️ 无法解析WebSocket聊天消息: $json")
                        }
                        return
                    }
                    // The inner "data" object carries the type, title, content and voice settings.
                    // Its own "data" object, if present, becomes the message data via Gson, so its
                    // numbers arrive as Double.
                    messageType == "push_notification" && jsonObject.has("data") -> {
                        val dataObj = jsonObject.getJSONObject("data")
                        val messageId = jsonObject.optString("message_id", UUID.randomUUID().toString())
                        val unifiedMessage = UnifiedPushMessage(
                            messageId = messageId,
                            source = MessageSource.WEBSOCKET,
                            type = dataObj.optString("type", ""),
                            title = dataObj.optString("title", ""),
                            content = dataObj.optString("content", ""),
                            data = if (dataObj.has("data")) 
                                gson.fromJson(dataObj.getJSONObject("data").toString(), Map::class.java) as Map<String, Any>
                            else emptyMap(),
                            needVoice = dataObj.optBoolean("need_voice", false),
                            voiceText = dataObj.optString("voice_text", ""),
                            timestamp = System.currentTimeMillis()
                        )
                        receiveMessage(unifiedMessage)
                        return
                    }
                }
            }
            
            // 普通业务消息
            val legacyMessage = gson.fromJson(json, WebSocketMessage::class.java)
            val unifiedMessage = UnifiedPushMessage(
                messageId = legacyMessage.messageId ?: UUID.randomUUID().toString(),
                source = MessageSource.WEBSOCKET,
                type = legacyMessage.data?.get("type") as? String ?: "",
                title = legacyMessage.data?.get("title") as? String ?: "",
                content = legacyMessage.data?.get("content") as? String ?: "",
                data = legacyMessage.data?.get("data") as? Map<String, Any> ?: emptyMap(),
                needVoice = legacyMessage.data?.get("need_voice") as? Boolean ?: false,
                voiceText = legacyMessage.data?.get("voice_text") as? String ?: "",
                timestamp = System.currentTimeMillis()
            )
            receiveMessage(unifiedMessage)
            
        } catch (e: Exception) {
            AppLogger.logger.logError(e, "解析WebSocket消息失败: $json")
        }
    }
    
    /**
     * 运行同步重复检查
     */
    private fun runBlockingDuplicateCheck(payload: String): Boolean {
        // This blocks the MQTT callback thread until the mutex is free and the lookup is done.
        return runBlocking {
            isMessageAlreadyProcessed(payload)
        }
    }
    
    /**
     * 解析 jsonObject 对应的聊天消息
     */
    private fun buildChatUnifiedMessage(source: MessageSource, json: JSONObject): UnifiedPushMessage? {
        // Unlike the order cases, "data" is tried before "Data". Without either object the method
        // returns null, and the caller logs a warning.
        val data = json.optJSONObject("data")
            ?: json.optJSONObject("Data")
            ?: return null
        val messageJson = data.optJSONObject("message")
        // The conversation id is taken from data first and from the nested message object second.
        // An empty result makes the method return null.
        val conversationId = data.optString(
            "conversation_id",
            messageJson?.optString("conversation_id", "")
        )
        if (conversationId.isEmpty()) {
            AppLogger.logger.logWarn("⚠️ 聊天消息缺少 conversation_id: $data")
            return null
        }
        // The message id is chosen in this order: data.message_id, then the nested message's id
        // (or the top-level id when there is no nested message), then the top-level id, then a
        // random UUID.
        val messageId = data.optString(
            "message_id",
            (messageJson ?: json).optString("message_id", json.optString("message_id", UUID.randomUUID().toString()))
        )
        // When a nested message object exists, optString returns an empty string for a missing key
        // rather than null. The data-level sender name and content, and their defaults, are
        // therefore used only when there is no nested message.
        val title = messageJson?.optString("sender_name") ?: data.optString("sender_name", "聊天消息")
        val content = messageJson?.optString("content") ?: data.optString("content", "")
        // The first positive value wins, checked in this order: message, then data, then top
        // level, each trying "timestamp" before "Timestamp". If none is usable, the current time
        // is used.
        val timestamp = resolveTimestamp(
            messageJson?.opt("timestamp"),
            messageJson?.opt("Timestamp"),
            data.opt("timestamp"),
            data.opt("Timestamp"),
            json.opt("timestamp"),
            json.opt("Timestamp")
        ) ?: System.currentTimeMillis()
        val enrichedData = data.toMap().toMutableMap().apply {
            if (!containsKey("message") && messageJson != null) {
                put("message", messageJson.toMap())
            }
            // Both ids are written into data, so handlers and the chat notification read them from
            // the top level whatever their original nesting.
            put("conversation_id", conversationId)
            put("message_id", messageId)
        }
        // An id that resolved to an empty string is replaced with a UUID. Such a message never
        // matches the duplicate window.
        return UnifiedPushMessage(
            messageId = messageId.ifBlank { UUID.randomUUID().toString() },
            source = source,
            type = "chat_message",
            title = title,
            content = content,
            data = enrichedData,
            needVoice = false,
            voiceText = null,
            timestamp = if (timestamp > 0) timestamp else System.currentTimeMillis()
        )
    }
    
    private fun resolveTimestamp(vararg values: Any?): Long? {
        for (value in values) {
            val result = extractTimestamp(value)
            if (result != null) return result
        }
        return null
    }
    
    /**
     * The search is depth-first and follows the order of each object's keys. A matching key whose
     * value is blank or not a string or number does not stop the search. Numbers are returned as
     * text, for example 123 becomes "123". Inside arrays only object elements are searched.
     */
    private fun findStringRecursive(json: JSONObject?, targetKey: String): String? {
        if (json == null) return null
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.opt(key)
            if (key.equals(targetKey, ignoreCase = true)) {
                when (value) {
                    is String -> if (value.isNotBlank()) return value
                    is Number -> return value.toString()
                }
            }
            when (value) {
                is JSONObject -> {
                    val nested = findStringRecursive(value, targetKey)
                    if (!nested.isNullOrBlank()) return nested
                }
                is JSONArray -> {
                    for (i in 0 until value.length()) {
                        val item = value.opt(i)
                        if (item is JSONObject) {
                            val nested = findStringRecursive(item, targetKey)
                            if (!nested.isNullOrBlank()) return nested
                        }
                    }
                }
            }
        }
        return null
    }
    
    /**
     * Nested objects and arrays are converted recursively. The result holds only Kotlin maps,
     * lists and plain values, which the handlers cast against and gson.toJson writes into intents.
     */
    private fun JSONObject.toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        val keys = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = opt(key)
            when (value) {
                is JSONObject -> map[key] = value.toMap()
                is JSONArray -> map[key] = value.toList()
                JSONObject.NULL -> Unit
                else -> map[key] = value
            }
        }
        return map
    }
    
    /**
     * Null elements are removed, so later items move up. For example, [1, null, 2] becomes [1, 2].
     */
    private fun JSONArray.toList(): List<Any> {
        val list = mutableListOf<Any>()
        for (i in 0 until length()) {
            val value = opt(i)
            when (value) {
                is JSONObject -> list.add(value.toMap())
                is JSONArray -> list.add(value.toList())
                JSONObject.NULL -> Unit
                else -> list.add(value)
            }
        }
        return list
    }
    
    /**
     * Strings are matched without regard to case, so "YES" and "On" are true while "2" is false.
     * Any nonzero number is true. Any other type returns null, and callers turn that into their
     * own default.
     */
    private fun parseBoolean(value: Any?): Boolean? {
        when (value) {
            is Boolean -> return value
            is String -> {
                val normalized = value.lowercase()
                return normalized in listOf("true", "1", "yes", "on")
            }
            is Number -> return value.toInt() != 0
            else -> return null
        }
    }

    private fun logMessageSource(message: UnifiedPushMessage) {
        AppLogger.logger.logDebug("收到${message.source}消息: type=${message.type}, id=${message.messageId}")
    }
    
    /**
     * 显示聊天消息通知（简化版）
     */
    private fun showChatNotification(message: UnifiedPushMessage) {
        // The conversation id's hash serves as both the notification id and the PendingIntent
        // request code. A newer message in the same conversation therefore replaces the earlier
        // notification and, through FLAG_UPDATE_CURRENT, its extras.
        val conversationId = message.data["conversation_id"]?.toString() ?: return
        
        // 1. 构建通知 Builder（小图标必须非0，这里用系统传讯息图标）
        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(android.R.drawable.sym_action_chat)
            setContentTitle(message.title.ifBlank { "聊天消息" })
            setContentText(message.content.ifBlank { "您有新的聊天消息" })
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_MESSAGE)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setAutoCancel(true)
        }
        
        // 2. 设置跳转
        val navigationIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed because the activity is started from an application context.
            // SINGLE_TOP lets an already-open MainActivity receive the extras instead of starting
            // a second one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("navigation_target", "chat")
            putExtra("chat_conversation_id", conversationId)
            // The full data map travels as JSON, so the chat screen can rebuild the message
            // without fetching it again.
            putExtra("chat_message_data", gson.toJson(message.data))
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            conversationId.hashCode(),
            navigationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        
        // 3. 发送
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(conversationId.hashCode(), builder.build())
    }

    /**
     * 显示通知（像极光推送一样）
     */
    private fun showNotificationLikeJPush(message: UnifiedPushMessage) {
        // 1. 创建通知构建器
        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            // The title and content are used as given, with no fallback text. A message with empty
            // fields shows an empty notification.
            setSmallIcon(android.R.drawable.ic_dialog_info)  // 小图标
            setContentTitle(message.title)
            setContentText(message.content)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_MESSAGE)
            setDefaults(NotificationCompat.DEFAULT_ALL)  // 所有默认效果
            setAutoCancel(true)  // 点击自动取消
            setVibrate(longArrayOf(0, 500, 200, 500))  // 振动模式
        }
        
        // 2. 设置点击跳转
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The target depends only on the type. Order-status, payment-status, personal,
            // promotion and broadcast messages all open "home".
            putExtra("navigation_target", getNavigationTarget(message.type))
            putExtra("message_data", gson.toJson(message.data))
        }
        
        // The messageId hash is the request code and also the notification id. Distinct messages
        // stack, while a repeated id replaces the earlier notification and its intent extras.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        val pendingIntent = PendingIntent.getActivity(
            context,
            message.messageId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        builder.setContentIntent(pendingIntent)
        
        // 3. 发送通知
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(message.messageId.hashCode(), builder.build())
    }
    
    private fun getNavigationTarget(messageType: String): String {
        // Matching is exact and case-sensitive. For example, "order_cancelled" opens
        // "order_detail", while "payment_status_update" falls to "home".
        return when (messageType) {
            "new_order", "order_update", "order_accepted", "order_cancelled", "order_completed", "driver_arrived" -> "order_detail"
            "payment_received" -> "payment_records"
            "system_message" -> "message_center"
            "negotiation_request" -> "negotiation"
            else -> "home"
        }
    }
    
    /**
     * 震动设备
     */
    private fun vibrateDevice(pattern: LongArray = longArrayOf(0, 500, 200, 500)) {
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // A repeat index of -1 plays the pattern once. Any exception, such as a missing
            // vibrate permission, is logged, so the rest of the calling handler, including its
            // broadcast, still runs.
            vibrator?.vibrate(pattern, -1)
        } catch (e: Exception) {
            AppLogger.logger.logError(e, "震动失败")
        }
    }
    
    /**
     * 发送新订单广播
     */
    private fun sendNewOrderBroadcast(order: OrderPushMessage) {
        // The order is sent as a JSON string under "order", so receivers parse it back into
        // OrderPushMessage form.
        val intent = Intent("com.sydetor.customer.NEW_ORDER")
        intent.setPackage(context.packageName)
        intent.putExtra("order", gson.toJson(order))
        context.sendBroadcast(intent)
    }
    
    /**
     * 发送个人消息广播
     */
    private fun sendPersonalMessageBroadcast(data: Map<String, Any>) {
        // The data map is passed as JSON under "data", the same key used by the promotion and
        // system broadcasts.
        val intent = Intent("com.sydetor.customer.PERSONAL_MESSAGE")
        intent.setPackage(context.packageName)
        intent.putExtra("data", gson.toJson(data))
        context.sendBroadcast(intent)
        AppLogger.logger.logDebug("发送个人消息广播")
    }
    
    /**
     * 发送优惠推送广播
     */
    private fun sendPromotionBroadcast(data: Map<String, Any>) {
        val intent = Intent("com.sydetor.customer.PROMOTION")
        intent.setPackage(context.packageName)
        intent.putExtra("data", gson.toJson(data))
        context.sendBroadcast(intent)
        AppLogger.logger.logDebug("发送优惠推送广播")
    }
    
    /**
     * 发送系统广播
     */
    private fun sendSystemBroadcast(data: Map<String, Any>) {
        val intent = Intent("com.sydetor.customer.SYSTEM_BROADCAST")
        intent.setPackage(context.packageName)
        intent.putExtra("data", gson.toJson(data))
        context.sendBroadcast(intent)
        AppLogger.logger.logDebug("发送系统广播")
    }
    
    /**
     * 发送订单状态更新广播
     */
    private fun sendOrderStatusUpdateBroadcast(orderId: String?, orderStatus: String?, data: Map<String, Any>) {
        // Both values are required. Without either of them no order-status broadcast is sent, even
        // though the notification and speech have already happened.
        if (orderId == null || orderStatus == null) {
            return
        }
        val intent = Intent("com.sydetor.customer.ORDER_STATUS_UPDATE")
        intent.setPackage(context.packageName)
        intent.putExtra("order_id", orderId)
        intent.putExtra("status", orderStatus)
        intent.putExtra("data", gson.toJson(data))
        context.sendBroadcast(intent)
        AppLogger.logger.logDebug("发送订单状态更新广播: orderId=$orderId, status=$orderStatus")
    }
    
    /**
     * 发送支付状态更新广播
     */
    private fun sendPaymentStatusUpdateBroadcast(paymentId: String?, paymentStatus: String?, paymentAmount: String?, data: Map<String, Any>) {
        // Each optional field becomes an extra only when it is non-null. The full data map is
        // always included as JSON, so receivers can still read values that were missing or not
        // strings.
        val intent = Intent("com.sydetor.customer.PAYMENT_STATUS_UPDATE")
        intent.setPackage(context.packageName)
        if (paymentId != null) {
            intent.putExtra("payment_id", paymentId)
        }
        if (paymentStatus != null) {
            intent.putExtra("status", paymentStatus)
        }
        if (paymentAmount != null) {
            intent.putExtra("amount", paymentAmount)
        }
        intent.putExtra("data", gson.toJson(data))
        context.sendBroadcast(intent)
        AppLogger.logger.logDebug("发送支付状态更新广播: paymentId=$paymentId, status=$paymentStatus")
    }
}
