/*
 * Turns incoming socket messages into spoken announcements. startListening launches one coroutine
 * that collects the repository's incoming message flow and passes each non-null message to the
 * suspend handleWebSocketMessage. That method routes on message.type to one of four handlers. Each
 * handler reads fields from the payload map, builds a sentence and calls ttsManager.speak with a
 * priority. A String overload parses raw JSON and feeds the same dispatcher, and stopListening
 * cancels the work without closing the scope.
 */
package com.sydetor.customer.service

import android.util.Log
import com.google.gson.Gson
import com.sydetor.customer.repository.ChatRepository
import socket.SocketMessage
import tts.SpeechPriority
import tts.TtsManager
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Singleton
class OrderStatusVoiceService(
    private val chatRepository: ChatRepository,
    private val ttsManager: TtsManager
) {

    companion object {
        private const val TAG = "OrderStatusVoiceService"
    }

    private val gson = Gson()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children, and handling runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set by startListening and cleared by stopListening, this flag only stops a second collector
     * from being launched.
     */
    private var isListening = false

    fun startListening() {
        if (isListening) {
            Log.d(TAG, "Already listening to WebSocket messages")
            return
        }

        isListening = true
        Log.d(TAG, "🎧 开始监听订单状态WebSocket消息")

        scope.launch {
            // 监听WebSocket消息
            chatRepository.incomingMessages.collectLatest { message ->
                if (message != null) {
                    handleWebSocketMessage(message)
                }
            }
        }
    }

    fun stopListening() {
        Log.d(TAG, "停止监听WebSocket消息")
        isListening = false
        // Only the children are cancelled, not the SupervisorJob itself, so startListening can
        // launch a new collector later. Handlers launched by the JSON overload are cancelled here
        // too.
        scope.coroutineContext.cancelChildren()
    }

   internal suspend fun handleWebSocketMessage(message: SocketMessage) {
    Log.d(TAG, "📨 收到WebSocket消息: type=${message.type}")
    Log.d(TAG, "📨 消息payload: ${gson.toJson(message.payload)}")
    // Exceptions from the handlers are caught here so they do not escape into the collecting
    // coroutine.
    try {
        Log.d(TAG, "🔊 TTS状态检查: enabled=${ttsManager.isEnabled()}")

        // Types are matched exactly and case-sensitively, and an unknown type is only logged.
        when (message.type) {
            "order_status_change" -> {
                Log.d(TAG, "🔄 开始处理order_status_change")
                handleOrderStatusChange(message)
            }
            "SYSTEM_NOTIFICATION" -> {
                Log.d(TAG, "🔄 开始处理SYSTEM_NOTIFICATION")
                handleSystemNotification(message)
            }
            "TRACKING_UPDATE" -> {
                Log.d(TAG, "🔄 开始处理TRACKING_UPDATE")
                handleTrackingUpdate(message)
            }
            "NEGOTIATION_UPDATE" -> {
                Log.d(TAG, "🔄 开始处理NEGOTIATION_UPDATE")
                handleNegotiationUpdate(message)
            }
            else -> {
                Log.d(TAG, "❓ 未处理的消息类型: ${message.type}")
            }
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ 处理WebSocket消息失败", e)
    }
}
   /**
     * 获取订单号后四位
     */
    private fun getOrderSuffix(orderNumber: String): String {
        // For example, "20240115" gives "0115", while "12" is returned unchanged.
        return if (orderNumber.length >= 4) {
            orderNumber.takeLast(4)
        } else {
            orderNumber
        }
    }

    /**
     * 处理订单状态变更通知
     */
   private suspend fun handleOrderStatusChange(message: SocketMessage) {
    Log.d(TAG, "🔄 开始处理订单状态变更消息")

    val payload = message.payload

    Log.d(TAG, "📋 解析payload: ${gson.toJson(payload)}")

    // A missing or non-string status skips the message. Other missing fields become empty strings,
    // so the template sentences are spoken with gaps.
    val status = payload["status"] as? String
    val orderNumber = payload["order_number"] as? String ?: ""
    val driverName = payload["driver_name"] as? String ?: ""
    val vehiclePlate = payload["vehicle_plate"] as? String ?: ""
    val deliveryAddress = payload["delivery_address"] as? String ?: ""
    val customMessage = payload["message"] as? String

    Log.d(TAG, "📋 解析出的字段: status=$status, orderNumber=$orderNumber, driverName=$driverName, message=$customMessage")

    if (status == null) {
        Log.w(TAG, "⚠️ 状态字段为空，跳过处理")
        return
    }

    Log.d(TAG, "📋 处理订单状态变更: $status, 订单号: $orderNumber")

    // 生成播报文本 - 优先使用服务器提供的message
    val voiceText = if (customMessage.isNullOrBlank()) {
        when (status) {
            // 定稿: "您的订单尾号XXXX已被XXX接单，车牌号XXX。"
            "pending" -> "您的订单尾号${getOrderSuffix(orderNumber)}已被${driverName}接单，车牌号$vehiclePlate。"
            "accepted" -> "您的订单尾号${getOrderSuffix(orderNumber)}已被${driverName}接单，车牌号$vehiclePlate。"
            // 定稿: "司机已到达装货点，请准备交接货物。"
            "pickup_arrived" -> "司机已到达装货点，请准备交接货物。"
            "loading_started" -> "司机已开始装货。"
            // 定稿: "您的货物已装货完成，开始运送。"
            "loading_completed" -> "您的货物已装货完成，开始运送。"
            // 定稿: "司机已开始卸货。"
            "unloading_started" -> "司机已开始卸货。"
            "delivery_arrived" -> "司机已到达$deliveryAddress，请准备收货。"
            // 定稿: "您的订单尾号XXXX已完成签收。"
            "completed" -> "您的订单尾号${getOrderSuffix(orderNumber)}已完成签收。"
            else -> {
                Log.d(TAG, "❓ 未识别的订单状态: $status")
                return
            }
        }
    } else {
        customMessage
    }

    // For example, "loading_started" maps to LOW, "pickup_arrived" to NORMAL and "completed" to
    // HIGH.
    val priority = when (status) {
        "pending" -> SpeechPriority.HIGH
        "accepted" -> SpeechPriority.HIGH
        "pickup_arrived" -> SpeechPriority.NORMAL
        "delivery_arrived" -> SpeechPriority.NORMAL
        "completed" -> SpeechPriority.HIGH
        else -> SpeechPriority.LOW
    }

    Log.d(TAG, "🎯 准备播报文本: $voiceText")
    Log.d(TAG, "🎯 播报优先级: $priority")

    // A failure inside speak is logged and not rethrown, so the dispatcher's catch is not reached
    // for it.
    try {
        Log.d(TAG, "🔊 开始调用TTS播报")
        ttsManager.speak(voiceText, priority)
        Log.d(TAG, "✅ TTS播报调用成功")
    } catch (e: Exception) {
        Log.e(TAG, "❌ TTS播报调用失败", e)
    }
}

    /**
     * 处理系统通知
     */
    private suspend fun handleSystemNotification(message: SocketMessage) {
        val payload = message.payload
        // If the message field is missing or is not a string, the handler returns and nothing is
        // spoken.
        val text = payload["message"] as? String ?: return

        Log.d(TAG, "📢 处理系统通知: $text")
        ttsManager.speak(text, SpeechPriority.LOW)
    }

    /**
     * 处理运输追踪更新
     */
    private suspend fun handleTrackingUpdate(message: SocketMessage) {
        val payload = message.payload
        // This is the "type" key inside the payload, separate from message.type, which only
        // selected this handler.
        val type = payload["type"] as? String ?: return
        val estimatedTime = payload["estimated_time"] as? String
        // A value that is not a number is treated as absent and falls back to the generic delay
        // text.
        val delayMinutes = (payload["delay_minutes"] as? Number)?.toInt()

        Log.d(TAG, "🚛 处理运输追踪更新: $type")

        val voiceText = when (type) {
            "route_changed" -> {
                if (estimatedTime != null) {
                    "司机路线有所调整，预计到达时间更新为$estimatedTime。"
                } else {
                    "司机路线有所调整。"
                }
            }
            "delay_detected" -> {
                // When a value is present, toInt truncates it, so 12.7 is spoken as 12 minutes.
                if (delayMinutes != null) {
                    "由于路况原因，预计延迟${delayMinutes}分钟到达。"
                } else {
                    "由于路况原因，可能会有所延迟。"
                }
            }
            "exception_detected" -> "检测到运输异常，建议联系司机确认情况。"
            else -> {
                Log.d(TAG, "未识别的追踪更新类型: $type")
                return
            }
        }

        Log.d(TAG, "🔊 播报运输追踪: $voiceText")
        ttsManager.speak(voiceText, SpeechPriority.NORMAL)
    }

    /**
     * 处理议价更新
     */
    private suspend fun handleNegotiationUpdate(message: SocketMessage) {
        val payload = message.payload
        val type = payload["type"] as? String ?: return
        // Only a Double passes this cast, so another Number type falls back to the generic offer
        // sentence. For example, 350.8 is spoken as 350 after toInt.
        val amount = payload["amount"] as? Double

        Log.d(TAG, "💰 处理议价更新: $type")

        val voiceText = when (type) {
            "new_offer" -> {
                if (amount != null) {
                    "收到司机报价${amount.toInt()}元，请查看详情并选择接受或还价。"
                } else {
                    "收到新的司机报价，请查看详情。"
                }
            }
            "offer_accepted" -> "您已接受司机报价，订单开始执行。"
            "negotiation_timeout" -> "订单议价即将超时，请尽快确认最终司机。"
            "new_driver_joined" -> "有新司机参与订单议价，请查看报价详情。"  // 处理新司机加入的情况
            else -> {
                Log.d(TAG, "未识别的议价更新类型: $type")
                return
            }
        }

        Log.d(TAG, "🔊 播报议价更新: $voiceText")
        // Every recognised negotiation update is spoken at HIGH priority.
        ttsManager.speak(voiceText, SpeechPriority.HIGH)
    }

    /**
     * 解析并处理WebSocket消息JSON
     */
    fun handleWebSocketMessage(messageJson: String) {
        try {
            // fromJson gives null for empty input, which returns quietly, while malformed JSON
            // throws and is logged below. Parsing happens on the caller's thread and speaking
            // happens in the scope, and this path works whether or not startListening was called.
            val message = gson.fromJson(messageJson, SocketMessage::class.java) ?: return
            scope.launch {
                handleWebSocketMessage(message)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 解析WebSocket消息失败", e)
        }
    }
}
