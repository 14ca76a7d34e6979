/*
 * Turns incoming socket messages into typed payment-success and refund-success events for UI code.
 * On construction the singleton starts two collectors on the repository's incoming-message flow in
 * its own IO scope. Each collector keeps only messages of one type, parses the loosely typed
 * payload map into a notification object with fallback values, and emits it on its own shared
 * flow. Neither flow replays or buffers, so subscribers must already be collecting to see an
 * event, and a slow subscriber delays later events of that type.
 */
package com.sydetor.customer.service

import android.content.Context
import android.util.Log
import com.sydetor.customer.repository.ChatRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import socket.SocketMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 支付通知服务
 * 监听WebSocket接收到的支付成功和退款成功通知
 */
@Singleton
class PaymentNotificationService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val chatRepository: ChatRepository
) {
    companion object {
        private const val TAG = "PaymentNotificationService"
        /**
         * Each incoming message's type is compared for exact equality with these strings; a
         * message matching neither is ignored by both collectors.
         */
        private const val PAYMENT_SUCCESS_TYPE = "payment_success"
        private const val REFUND_SUCCESS_TYPE = "refund_success"
    }

    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 支付成功通知流
    private val _paymentSuccessNotifications = MutableSharedFlow<PaymentSuccessNotification>()
    /**
     * This read-only view is what subscribers receive. With default settings it replays nothing,
     * so an event emitted before a subscriber starts never reaches it, and if nobody is subscribed
     * the emit returns at once and the event is dropped.
     */
    val paymentSuccessNotifications: SharedFlow<PaymentSuccessNotification> = _paymentSuccessNotifications.asSharedFlow()

    // 退款成功通知流
    private val _refundSuccessNotifications = MutableSharedFlow<RefundSuccessNotification>()
    val refundSuccessNotifications: SharedFlow<RefundSuccessNotification> = _refundSuccessNotifications.asSharedFlow()

    /**
     * Listening starts in the constructor, so messages are handled as soon as the singleton is
     * first injected. The SupervisorJob keeps a failure in one collector from cancelling the
     * other.
     */
    init {
        Log.d(TAG, "🎬 初始化支付通知服务")
        startListeningForPaymentNotifications()
        startListeningForRefundNotifications()
    }

    /**
     * 启动监听支付成功WebSocket通知
     */
    private fun startListeningForPaymentNotifications() {
        Log.d(TAG, "🎧 开始监听WebSocket支付通知")

        // Each listener runs as its own coroutine over the same upstream flow. onEach suspends
        // until the handler's emit finishes, so payment messages are processed one at a time in
        // arrival order.
        chatRepository.incomingMessages
            .filterNotNull()
            .filter { it.type == PAYMENT_SUCCESS_TYPE }
            .onEach { message ->
                Log.d(TAG, "🎉 收到支付成功通知: ${message.type}")
                handlePaymentSuccessNotification(message)
            }
            .launchIn(scope)
    }

    /**
     * 启动监听退款成功WebSocket通知
     */
    private fun startListeningForRefundNotifications() {
        Log.d(TAG, "🎧 开始监听WebSocket退款通知")

        chatRepository.incomingMessages
            .filterNotNull()
            .filter { it.type == REFUND_SUCCESS_TYPE }
            .onEach { message ->
                Log.d(TAG, "💸 收到退款成功通知: ${message.type}")
                handleRefundSuccessNotification(message)
            }
            .launchIn(scope)
    }

    /**
     * 处理支付成功通知
     */
    private suspend fun handlePaymentSuccessNotification(message: SocketMessage) {
        try {
            Log.d(TAG, "💰 处理支付成功通知: ${message.payload}")

            val payload = message.payload
            
            // 解析支付成功通知数据
            val orderId = (payload["orderID"] as? Number)?.toLong() ?: 0L
            // A missing or non-numeric value falls back to 0. The Number cast accepts whatever
            // numeric type the payload parser produced, so a value such as 1024.0 becomes 1024L.
            val paymentId = (payload["paymentID"] as? Number)?.toLong() ?: 0L
            val amount = (payload["amount"] as? Number)?.toDouble() ?: 0.0
            val tradeNo = payload["tradeNo"] as? String
            // Only a missing or non-string value gets the default, whereas tradeNo stays null when
            // absent.
            val paymentMethod = payload["paymentMethod"] as? String ?: "alipay"
            val notificationMessage = payload["message"] as? String ?: "支付成功"
            // When the payload carries no numeric timestamp, this falls back to the local clock in
            // milliseconds.
            val timestamp = (payload["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()

            Log.d(TAG, "📋 解析支付通知数据:")
            Log.d(TAG, "   - 订单ID: $orderId")
            Log.d(TAG, "   - 支付ID: $paymentId")
            Log.d(TAG, "   - 金额: ¥$amount")
            Log.d(TAG, "   - 交易号: $tradeNo")
            Log.d(TAG, "   - 支付方式: $paymentMethod")
            Log.d(TAG, "   - 消息: $notificationMessage")

            // 创建支付成功通知对象
            val paymentNotification = PaymentSuccessNotification(
                orderID = orderId,
                paymentID = paymentId,
                amount = amount,
                tradeNo = tradeNo,
                paymentMethod = paymentMethod,
                message = notificationMessage,
                timestamp = timestamp
            )

            // 发送到UI层（流没有缓冲区，需挂起等待订阅者接收）
            _paymentSuccessNotifications.emit(paymentNotification)
            Log.d(TAG, "✅ 支付成功通知已发送给UI层")

        } catch (e: Exception) {
            // Errors are logged and swallowed so that one bad payload does not end the collector
            // and later messages are still handled.
            Log.e(TAG, "❌ 处理支付成功通知失败", e)
        }
    }

    /**
     * 处理退款成功通知
     */
    private suspend fun handleRefundSuccessNotification(message: SocketMessage) {
        try {
            Log.d(TAG, "💸 处理退款成功通知: ${message.payload}")

            val payload = message.payload
            
            // 解析退款成功通知数据
            val orderId = (payload["orderID"] as? Number)?.toLong() ?: 0L
            val refundId = (payload["refundID"] as? Number)?.toLong() ?: 0L
            // A missing refund number becomes an empty string rather than null, unlike the
            // optional platformRefundNo.
            val refundNo = payload["refundNo"] as? String ?: ""
            val refundAmount = (payload["refundAmount"] as? Number)?.toDouble() ?: 0.0
            val paymentMethod = payload["paymentMethod"] as? String ?: "alipay"
            val platformRefundNo = payload["platformRefundNo"] as? String
            val notificationMessage = payload["message"] as? String ?: "退款成功"
            val timestamp = (payload["timestamp"] as? Number)?.toLong() ?: System.currentTimeMillis()

            Log.d(TAG, "📋 解析退款通知数据:")
            Log.d(TAG, "   - 订单ID: $orderId")
            Log.d(TAG, "   - 退款ID: $refundId")
            Log.d(TAG, "   - 退款单号: $refundNo")
            Log.d(TAG, "   - 退款金额: ¥$refundAmount")
            Log.d(TAG, "   - 支付方式: $paymentMethod")
            Log.d(TAG, "   - 平台退款号: $platformRefundNo")
            Log.d(TAG, "   - 消息: $notificationMessage")

            // 创建退款成功通知对象
            val refundNotification = RefundSuccessNotification(
                orderID = orderId,
                refundID = refundId,
                refundNo = refundNo,
                refundAmount = refundAmount,
                paymentMethod = paymentMethod,
                platformRefundNo = platformRefundNo,
                message = notificationMessage,
                timestamp = timestamp
            )

            // 发送到UI层（流没有缓冲区，需挂起等待订阅者接收）
            _refundSuccessNotifications.emit(refundNotification)
            // This line is reached only after every current subscriber has received the event, or
            // immediately when none is subscribed.
            Log.d(TAG, "✅ 退款成功通知已发送给UI层")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 处理退款成功通知失败", e)
        }
    }
}
