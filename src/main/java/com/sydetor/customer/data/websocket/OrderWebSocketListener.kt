/*
 * Turns raw WebSocket text messages into typed order events for the app to observe. It collects
 * WebSocketManager.messages on an IO scope, parses each message as JSON, skips repeats through
 * MessageDeduplicator using the message type plus an order key, and dispatches on the "type" field
 * to one handler per message kind. Each handler reads fields from the "data" object and launches a
 * coroutine that emits OrderWebSocketEvent values on orderEvents. The ACCEPTED, CANCELLED,
 * COMPLETED and PRICE_UPDATED handlers follow their specific event with RefreshOrderList, while
 * NEW_ORDER and ORDER_CREATED emit only RefreshOrderList.
 */
package com.sydetor.customer.data.websocket

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class OrderWebSocketListener(
    private val webSocketManager: WebSocketManager,
    private val messageDeduplicator: MessageDeduplicator,
    private val gson: Gson
) {

    companion object {
        private const val TAG = "OrderWebSocketListener"
    }

    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the long-running collector or
     * its siblings.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 订单事件流
    private val _orderEvents = MutableSharedFlow<OrderWebSocketEvent>()
    /**
     * With no replay and no buffer, events emitted while nobody collects orderEvents are dropped,
     * and emit suspends until every active collector has taken the value.
     */
    val orderEvents: SharedFlow<OrderWebSocketEvent> = _orderEvents.asSharedFlow()

    /**
     * Collection starts as soon as the instance is built, so messages can arrive before any UI
     * collects orderEvents.
     */
    init {
        // 开始监听WebSocket消息
        listenToWebSocketMessages()
    }

    /**
     * 监听WebSocket消息
     */
    private fun listenToWebSocketMessages() {
        // handleWebSocketMessage runs inline inside collect, so messages are parsed one at a time
        // in arrival order. Each handler emits in its own launched coroutine on the IO pool,
        // though, so events from different messages may reach collectors out of order.
        scope.launch {
            webSocketManager.messages.collect { message ->
                handleWebSocketMessage(message)
            }
        }
    }

    /**
     * 处理WebSocket消息
     */
    private fun handleWebSocketMessage(message: String) {
        // Catching here keeps a malformed message from throwing out of collect, which would end
        // the collector for good.
        try {
            val json = gson.fromJson(message, JsonObject::class.java)
            // A message with no "type" field is dropped silently and never reaches
            // markAsProcessed.
            val type = json.get("type")?.asString ?: return

            Log.d(TAG, "收到WebSocket消息: type=$type")

            // 使用消息去重
            val dataJson = json.getAsJsonObject("data")
            // Picks the dedup key in this order: order_id, then order_number, then the current
            // time. For example, {"type":"ORDER_COMPLETED","data":{"order_number":"A1"}} is keyed
            // on "A1". With neither field, the timestamp gives almost every copy a fresh key, so
            // such repeats are not caught.
            val orderId = dataJson?.get("order_id")?.asString
                ?: dataJson?.get("order_number")?.asString
                ?: System.currentTimeMillis().toString()

            val messageId = messageDeduplicator.generateMessageId(type, orderId)

            // Every handler catches its own exceptions and returns normally, so the message is
            // marked processed even when a handler bails out on a missing field. That includes
            // unknown types. Marking also happens before the launched emits have run.
            if (messageDeduplicator.isDuplicate(messageId)) {
                Log.d(TAG, "跳过重复消息: $messageId")
                return
            }

            // 处理不同类型的消息
            when (type) {
                "NEW_ORDER" -> handleNewOrder(json)
                "ORDER_ACCEPTED" -> handleOrderAccepted(json)
                "ORDER_CANCELLED" -> handleOrderCancelled(json)
                "ORDER_COMPLETED" -> handleOrderCompleted(json)
                "ORDER_CREATED" -> handleOrderCreated(json)  // 订单创建消息
                "ORDER_PRICE_UPDATED" -> handleOrderPriceUpdated(json)
                "ORDER_STATUS_CHANGE" -> handleOrderStatusChange(json)  // 订单状态变化
                else -> {
                    Log.d(TAG, "未处理的消息类型: $type")
                }
            }

            // 标记为已处理
            messageDeduplicator.markAsProcessed(messageId)

        } catch (e: Exception) {
            // Reached for JSON syntax errors, a non-string "type", and exceptions thrown by the
            // deduplicator.
            Log.e(TAG, "处理WebSocket消息失败", e)
        }
    }

    /**
     * 处理NEW_ORDER消息
     */
    private fun handleNewOrder(json: JsonObject) {
        // Reads no payload and only asks collectors to reload the list.
        try {
            Log.d(TAG, "收到新订单消息")

            // 直接触发刷新订单列表
            scope.launch {
                _orderEvents.emit(
                    OrderWebSocketEvent.RefreshOrderList
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理NEW_ORDER消息失败", e)
        }
    }

    /**
     * 处理ORDER_ACCEPTED消息
     */
    private fun handleOrderAccepted(json: JsonObject) {
        try {
            // If "data" is missing, the next line throws an NPE, and if it is not an object this
            // call throws. Either way the catch below handles it, so nothing is emitted.
            val data = json.getAsJsonObject("data")
            // order_id and driver_id are required, and if either is absent nothing is emitted. An
            // explicit JSON null makes asString throw, and that also lands in the catch.
            val orderId = data.get("order_id")?.asString ?: return
            val driverId = data.get("driver_id")?.asString ?: return
            val driverName = data.get("driver_name")?.asString
            val driverPhone = data.get("driver_phone")?.asString

            Log.d(TAG, "订单被接单: orderId=$orderId, driverId=$driverId")

            // Emitting both events in one coroutine guarantees OrderAccepted reaches collectors
            // before RefreshOrderList.
            scope.launch {
                // 发送订单接单事件
                _orderEvents.emit(
                    OrderWebSocketEvent.OrderAccepted(
                        orderId = orderId,
                        driverId = driverId,
                        driverName = driverName,
                        driverPhone = driverPhone
                    )
                )
                // 同时触发刷新订单列表，确保状态更新
                _orderEvents.emit(OrderWebSocketEvent.RefreshOrderList)
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理ORDER_ACCEPTED消息失败", e)
        }
    }

    /**
     * 处理ORDER_CANCELLED消息
     */
    private fun handleOrderCancelled(json: JsonObject) {
        try {
            val data = json.getAsJsonObject("data")
            // Only order_id is required. A missing reason is passed on as null.
            val orderId = data.get("order_id")?.asString ?: return
            val reason = data.get("reason")?.asString

            Log.d(TAG, "订单取消: orderId=$orderId, reason=$reason")

            scope.launch {
                // 发送订单取消事件
                _orderEvents.emit(
                    OrderWebSocketEvent.OrderCancelled(
                        orderId = orderId,
                        reason = reason
                    )
                )
                // 同时触发刷新订单列表，确保状态更新
                _orderEvents.emit(OrderWebSocketEvent.RefreshOrderList)
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理ORDER_CANCELLED消息失败", e)
        }
    }

    /**
     * 处理ORDER_COMPLETED消息
     */
    private fun handleOrderCompleted(json: JsonObject) {
        try {
            val data = json.getAsJsonObject("data")
            // order_id is the only field read. Without it nothing is emitted.
            val orderId = data.get("order_id")?.asString ?: return

            Log.d(TAG, "订单完成: orderId=$orderId")

            scope.launch {
                // 发送订单完成事件
                _orderEvents.emit(
                    OrderWebSocketEvent.OrderCompleted(
                        orderId = orderId
                    )
                )
                // 同时触发刷新订单列表，确保状态更新
                _orderEvents.emit(OrderWebSocketEvent.RefreshOrderList)
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理ORDER_COMPLETED消息失败", e)
        }
    }

    /**
     * 处理ORDER_CREATED消息
     * 当新订单创建时，需要刷新订单列表
     */
    private fun handleOrderCreated(json: JsonObject) {
        try {
            val data = json.getAsJsonObject("data")
            // Both ids are optional here and are only logged, since the emitted event carries no
            // payload.
            val orderId = data.get("order_id")?.asString
            val orderNumber = data.get("order_number")?.asString

            Log.d(TAG, "新订单创建: orderId=$orderId, orderNumber=$orderNumber")

            // 触发刷新订单列表事件
            scope.launch {
                _orderEvents.emit(
                    OrderWebSocketEvent.RefreshOrderList
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理ORDER_CREATED消息失败", e)
        }
    }

    /**
     * 处理ORDER_PRICE_UPDATED消息
     */
    private fun handleOrderPriceUpdated(json: JsonObject) {
        try {
            val data = json.getAsJsonObject("data")
            val orderId = data.get("order_id")?.asString ?: return
            // Gson's asDouble also parses numeric strings, so "30.5" yields 30.5. A non-numeric
            // string throws NumberFormatException, which is caught below. Without new_price
            // nothing is emitted.
            val newPrice = data.get("new_price")?.asDouble ?: return
            // A missing increase_amount is reported as 0.0.
            val increaseAmount = data.get("increase_amount")?.asDouble ?: 0.0

            Log.d(TAG, "订单价格更新: orderId=$orderId, newPrice=$newPrice")

            scope.launch {
                // 发送订单价格更新事件
                _orderEvents.emit(
                    OrderWebSocketEvent.OrderPriceUpdated(
                        orderId = orderId,
                        newPrice = newPrice,
                        increaseAmount = increaseAmount
                    )
                )
                // 同时触发刷新订单列表，确保价格显示更新
                _orderEvents.emit(OrderWebSocketEvent.RefreshOrderList)
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理ORDER_PRICE_UPDATED消息失败", e)
        }
    }

    /**
     * 处理ORDER_STATUS_CHANGE消息
     * 订单状态变化推送（包括司机接单）
     */
    private fun handleOrderStatusChange(json: JsonObject) {
        try {
            val data = json.getAsJsonObject("data")
            val orderId = data.get("order_id")?.asString ?: return
            // A missing order_number becomes an empty string. Unlike the fields below, an explicit
            // null here still throws.
            val orderNumber = data.get("order_number")?.asString ?: ""
            // takeIf turns an explicit JSON null into a Kotlin null instead of letting asString
            // throw. This lets the optional fields be null without aborting the handler.
            val oldStatus = data.get("old_status")?.takeIf { !it.isJsonNull }?.asString
            // new_status is required, and an absent or null value means no event at all.
            val newStatus = data.get("new_status")?.takeIf { !it.isJsonNull }?.asString ?: return
            val detailedStatus = data.get("detailed_status")?.takeIf { !it.isJsonNull }?.asString
            val driverId = data.get("driver_id")?.takeIf { !it.isJsonNull }?.asString
            val driverName = data.get("driver_name")?.takeIf { !it.isJsonNull }?.asString
            val driverPhone = data.get("driver_phone")?.takeIf { !it.isJsonNull }?.asString

            Log.d(TAG, "订单状态变化: orderId=$orderId, $oldStatus -> $newStatus")

            scope.launch {
                // 发送订单状态更新事件
                _orderEvents.emit(
                    OrderWebSocketEvent.OrderStatusUpdated(
                        orderId = orderId,
                        orderNumber = orderNumber,
                        oldStatus = oldStatus,
                        newStatus = newStatus,
                        detailedStatus = detailedStatus,
                        driverId = driverId,
                        driverName = driverName,
                        driverPhone = driverPhone
                    )
                )
                // 根据新状态触发对应事件
                when (newStatus) {
                    "accepted" -> {
                        // OrderAccepted needs a non-null driverId. For example, new_status
                        // "accepted" with driver_id null yields only OrderStatusUpdated.
                        if (driverId != null) {
                            _orderEvents.emit(
                                OrderWebSocketEvent.OrderAccepted(
                                    orderId = orderId,
                                    driverId = driverId,
                                    driverName = driverName,
                                    driverPhone = driverPhone
                                )
                            )
                        }
                    }
                    "cancelled" -> {
                        // The status push carries no reason, so collectors receive null just as
                        // they do when ORDER_CANCELLED omits one.
                        _orderEvents.emit(
                            OrderWebSocketEvent.OrderCancelled(
                                orderId = orderId,
                                reason = null
                            )
                        )
                    }
                    "completed" -> {
                        // The status strings match only exactly and in lower case. Any other
                        // value, or different casing, yields only OrderStatusUpdated. This handler
                        // never emits RefreshOrderList.
                        _orderEvents.emit(
                            OrderWebSocketEvent.OrderCompleted(
                                orderId = orderId
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Also catches the failure that follows from a missing or non-object "data".
            Log.e(TAG, "处理ORDER_STATUS_CHANGE消息失败", e)
        }
    }
}
