package com.sydetor.customer.service

import logging.AppLogger
import android.util.Log
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.google.gson.Gson
import com.sydetor.customer.push.UnifiedMessageReceiver
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class HiveMqttCustomerService(
    private val unifiedMessageReceiver: UnifiedMessageReceiver
) {
    companion object {
        private const val TAG = "HiveMqttCustomerService"
        private const val MAX_CLIENT_ID_LENGTH = 23
        private const val DRIVER_LOCATION_LOG_THROTTLE_MS = 5_000L
    }

    private val gson = Gson()
    private var mqttClient: Mqtt3AsyncClient? = null
    private var isConnected = false
        @Volatile
        private var isConnectingFlag = false
        private var reconnectAttempts = 0
        private var gracefulDegradationMode = false
        private var consecutivePublishTimeouts = 0
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        private var lastDriverLocationLogAt = 0L
        private var aggregatedDriverLocationLogs = 0
        /**
         * There is no replay, so a message emitted while nothing is collecting is dropped. The
         * buffer of 10 lets emit return without waiting for slow collectors until it fills.
         */
        private val _orderStatusMessages = kotlinx.coroutines.flow.MutableSharedFlow<OrderStatusMessage>(extraBufferCapacity = 10)
        private val _driverLocationMessages = kotlinx.coroutines.flow.MutableSharedFlow<DriverLocationMessage>(extraBufferCapacity = 10)
        private val _systemMessages = kotlinx.coroutines.flow.MutableSharedFlow<SystemMessage>(extraBufferCapacity = 10)
        private fun handleIncomingMessage(topic: String, payload: String) {
            try {
                if (shouldVerboseLogIncomingMessage(topic)) {
                    val logger = AppLogger.logger
                    logger.setTag(TAG)
                    logger.logDebug("📥 MQTT: $topic -> ${formatPayloadForLog(payload)}")
                }

                when {
                    topic.contains("/order/status") -> {
                        // 解析订单状态消息
                        handleOrderStatusMessage(topic, payload)
                    }
                    topic.contains("/driver/location") -> {
                    val m = gson.fromJson(payload, DriverLocationMessage::class.java)
                    scope.launch { _driverLocationMessages.emit(m) }
                    logDriverLocationHandled(m.driver_id)
                }
                    // Must stay before the generic "/message" branch, because chat topics also end
                    // in "/message" and would otherwise be parsed as system messages.
                    topic.contains("/chat/message") -> {
                        Log.i(TAG, "💬 MQTT聊天消息: $topic")
                        scope.launch { unifiedMessageReceiver.onMQTTMessage(topic, payload) }
                    }
                    topic.endsWith("/message") || topic == "system/broadcast" -> {
                        val m = gson.fromJson(payload, SystemMessage::class.java)
                        scope.launch { _systemMessages.emit(m) }
                        Log.i(TAG, "📢 系统消息已处理: ${m.title}")
                    }
                    else -> {
                        if (shouldVerboseLogIncomingMessage(topic)) {
                            val logger = AppLogger.logger
                            logger.setTag(TAG)
                            logger.logDebug("⚠️ 未处理的消息主题: $topic")
                        }
                    }
                }
            } catch (e: com.google.gson.JsonSyntaxException) {
                Log.e(TAG, "❌ MQTT: JSON解析失败: $topic -> $payload", e)
                AppLogger.logger.logError("❌ MQTT JSON解析失败: 主题=$topic, 错误=${e.message}")
            } catch (e: Exception) {
                Log.e(TAG, "❌ MQTT: 消息处理异常: $topic", e)
                AppLogger.logger.logError("❌ MQTT消息处理异常: 主题=$topic, 错误=${e.message}")
            }
        }

        /**
         * 处理订单状态消息
         */
        private fun handleOrderStatusMessage(topic: String, payload: String) {
            try {
                // 解析JSON消息
                val messageMap = gson.fromJson(payload, Map::class.java) as Map<String, Any?>

                // 兼容两种消息格式
                val dataMap = messageMap["data"] as? Map<String, Any?> ?: messageMap

                val orderIdRaw = dataMap["order_id"] ?: messageMap["order_id"]
                // 将order_id转换为字符串，支持数字和字符串类型，并去除小数点
                val orderId = when (orderIdRaw) {
                    is Number -> orderIdRaw.toLong().toString()
                    is String -> orderIdRaw.toDoubleOrNull()?.toLong()?.toString() ?: orderIdRaw
                    else -> orderIdRaw?.toString() ?: ""
                }
                val status = (dataMap["status"] ?: messageMap["status"])?.toString() ?: ""
                val driverName = dataMap["driver_name"]?.toString() ?: ""
                val driverPhone = dataMap["driver_phone"]?.toString() ?: ""
                val plateNumber = dataMap["plate_number"]?.toString() ?: ""

                val driverId = dataMap["driver_id"]?.toString() ?: ""
                val vehicleType = dataMap["vehicle_type"]?.toString()
                // Only a JSON number is used; a rating sent as a string becomes null.
                val driverRating = (dataMap["driver_rating"] as? Number)?.toFloat()
                // Without order_number, the last six characters of the order id are used, so
                // "1234567890" gives "567890". Shorter ids are used whole.
                val orderNumber = dataMap["order_number"]?.toString() ?: orderId.takeLast(6)
                val estimatedArrival = dataMap["estimated_arrival"]?.toString()

                Log.i(TAG, "📊 订单状态更新: orderId=$orderId, status=$status, driver=$driverName, phone=$driverPhone, plate=$plateNumber")

                val orderMessage = OrderStatusMessage(
                    type = messageMap["type"]?.toString() ?: "ORDER_STATUS_UPDATE",
                    order_id = orderId,
                    status = status,
                    driver_id = driverId.toLongOrNull(),
                    data = null,
                    timestamp = (messageMap["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()
                )

                // Launched because this handler is not suspending. Broadcast, voice and popup
                // below run without waiting for the emit.
                scope.launch { _orderStatusMessages.emit(orderMessage) }

                // 1. 发送广播通知UI更新
                sendOrderStatusBroadcast(orderId, status, payload)

                // 2. 触发语音播报
                triggerVoiceAnnouncement(status, orderNumber, driverName, plateNumber)

                // 3. 如果是司机接单，触发司机信息弹窗
                if (status.lowercase() in listOf("accepted", "driver_assigned")) {
                    triggerDriverAcceptedPopup(
                        orderId, orderNumber, driverId, driverName,
                        driverPhone, plateNumber, vehicleType, driverRating, estimatedArrival, dataMap
                    )
                }

            } catch (e: Exception) {
                Log.e(TAG, "❌ 处理订单状态消息失败", e)
                AppLogger.logger.logError("❌ 处理订单状态消息失败: ${e.message}")
            }
        }

        @Suppress("ComplexCondition")
        private fun isValidClientId(clientId: String): Boolean {
            // Allows 1–23 characters of letters, digits, underscore and hyphen only. 23 is the
            // client id length every MQTT 3.1.1 broker must accept.
            return clientId.length in 1..MAX_CLIENT_ID_LENGTH && Regex("^[a-zA-Z0-9_-]+$").matches(clientId)
        }

        private fun logConnectionSnapshot(context: String) {
            val hasClient = mqttClient != null
            val clientState = mqttClient?.state
            Log.d(
                TAG,
                "🧭 [$context] client=$hasClient state=$clientState isConnected=$isConnected isConnecting=${isConnectingFlag} graceful=$gracefulDegradationMode attempts=$reconnectAttempts publishTimeouts=$consecutivePublishTimeouts"
            )
        }

        // 按时间窗口聚合司机位置日志，避免频繁输出
        private fun logDriverLocationHandled(driverId: Long) {
            aggregatedDriverLocationLogs += 1
            val now = System.currentTimeMillis()
            // The first call always logs because the last log time starts at 0. After that, calls
            // within 5 s only add to the count, which the next call past the window reports and
            // resets.
            if (now - lastDriverLocationLogAt >= DRIVER_LOCATION_LOG_THROTTLE_MS) {
                val count = aggregatedDriverLocationLogs
                val msg = if (count <= 1) {
                    "📍 司机位置更新已处理: 司机ID=$driverId"
                } else {
                    "📍 最近处理$count 条司机位置更新 (最后司机ID=$driverId)"
                }
                Log.i(TAG, msg)
                aggregatedDriverLocationLogs = 0
                lastDriverLocationLogAt = now
            }
        }

}
