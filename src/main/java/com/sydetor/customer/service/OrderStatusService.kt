/*
 * Turns MQTT messages from HiveMqttCustomerService into Android notifications and log output.
 * startListening launches one collector per flow (order status, driver location, system messages
 * and connection status) in a shared IO scope. stopListening cancels those collectors and clears
 * the flag, so listening can start again. Order status and system messages end in
 * showNotification, which posts on the channel created at construction. Driver locations are only
 * logged, throttled through two counters kept across calls.
 */
package com.sydetor.customer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.sydetor.customer.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 订单状态更新服务
 * 
 * 负责处理订单状态实时更新：
 * 1. 订单状态变更通知
 * 2. 司机接单通知
 * 3. MQTT司机位置更新处理
 */
@Singleton
class OrderStatusService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val webSocketManager: WebSocketManager
) {
    
    companion object {
        private const val TAG = "OrderStatusService"
        private const val CHANNEL_ID = "order_status_channel"
        private const val CHANNEL_NAME = "订单状态更新"
        /**
         * Minimum gap between driver-location log lines; updates arriving inside this window are
         * counted rather than printed.
         */
        private const val DRIVER_LOCATION_LOG_INTERVAL_MS = 5_000L
    }
    
    /**
     * With SupervisorJob, a failure in one collector does not cancel its sibling collectors or the
     * scope itself.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Guards startListening against launching a second set of collectors; stopListening resets it.
     */
    private var isListening = false
    /**
     * Epoch milliseconds of the last driver-location log line; starting at zero makes the first
     * update pass the interval check.
     */
    private var lastDriverLocationLogAt = 0L
    /**
     * Updates received since the last printed line, counting the one that triggers printing.
     */
    private var pendingDriverLocationLogs = 0
    
    init {
        // The channel must exist before showNotification posts with CHANNEL_ID on Android 8.0 and
        // later.
        createNotificationChannel()
    }
    
    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip creation entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "订单状态变更通知"
                enableVibration(true)
                enableLights(true)
            }
            
            notificationManager.createNotificationChannel(channel)
        }
    }
    
    /**
     * 开始监听订单状态更新
     */
    fun startListening() {
        // Repeated calls return here, so each flow gets at most one collector while listening.
        if (isListening) return
        isListening = true
        
        Log.i(TAG, "🎧 开始监听订单状态更新")
        
        // 监听MQTT订单状态消息
        serviceScope.launch {
            // collectLatest drops the handler for an older message if a newer one arrives before
            // that handler finishes.
            hiveMqttCustomerService.orderStatusMessages.collectLatest { statusMessage ->
                Log.i(TAG, "📱 收到订单状态更新: ${statusMessage.order_id} -> ${statusMessage.status}")
                handleOrderStatusUpdate(statusMessage)
            }
        }
        
        // 监听司机位置更新
        serviceScope.launch {
            hiveMqttCustomerService.driverLocationMessages.collectLatest { locationMessage ->
                handleDriverLocationUpdate(locationMessage)
            }
        }
        
        // 监听系统消息
        serviceScope.launch {
            hiveMqttCustomerService.systemMessages.collectLatest { systemMessage ->
                Log.i(TAG, "📢 系统消息: ${systemMessage.title ?: "通知"}")
                handleSystemMessage(systemMessage)
            }
        }
        
        // 监听MQTT连接状态
        serviceScope.launch {
            // Connection changes are only logged here; they do not trigger reconnects or
            // notifications.
            hiveMqttCustomerService.connectionStatus.collectLatest { status ->
                when (status) {
                    is HiveMqttCustomerService.ConnectionStatus.Connected -> {
                        Log.i(TAG, "✅ MQTT连接成功")
                    }
                    is HiveMqttCustomerService.ConnectionStatus.Disconnected -> {
                        Log.w(TAG, "❌ MQTT连接断开: ${status.reason}")
                    }
                    is HiveMqttCustomerService.ConnectionStatus.Error -> {
                        Log.e(TAG, "❌ MQTT连接错误: ${status.message}")
                    }
                    else -> {
                        Log.d(TAG, "🔄 MQTT连接状态: $status")
                    }
                }
            }
        }
        
        // WebSocket监听已禁用，完全依赖MQTT接收订单状态更新
        Log.d(TAG, "WebSocket订单监听已禁用，完全依赖MQTT")
    }
    
    /**
     * 停止监听订单状态更新
     */
    fun stopListening() {
        isListening = false
        // Cancels the launched collectors but not the scope's SupervisorJob, so a later
        // startListening can launch new ones in the same scope.
        serviceScope.coroutineContext.cancelChildren()
        Log.d(TAG, "⏹️ 停止监听订单状态更新")
    }
    
    /**
     * 处理订单状态更新
     */
    private fun handleOrderStatusUpdate(statusMessage: HiveMqttCustomerService.OrderStatusMessage) {
        // Each known status string maps to a fixed title, with both photo_taken and photo_uploaded
        // sharing one title. Any unknown status falls back to a generic title rather than failing.
        Log.i(TAG, "🔔 处理订单状态更新: ${statusMessage.order_id}")
        
        // 根据状态显示不同的通知
        val title = when (statusMessage.status) {
            "accepted" -> "订单已接单"
            "pickup_arrived" -> "司机已到达装货点"
            "loading_started" -> "开始装货"
            "loading_completed" -> "装货完成"
            "loading_photo_taken" -> "装货拍照完成"
            "loading_photo_uploaded" -> "装货拍照完成"
            "in_transit" -> "司机正在前往卸货点"
            "delivery_arrived" -> "司机已到达卸货点"
            "unloading_started" -> "开始卸货"
            "unloading_completed" -> "卸货完成"
            "unloading_photo_taken" -> "卸货拍照完成"
            "unloading_photo_uploaded" -> "卸货拍照完成"
            "signed" -> "客户已签收"
            "completed" -> "订单已完成"
            "cancelled" -> "订单已取消"
            else -> "订单状态更新"
        }
        
        val content = buildString {
            // Uses order_id when order_number is null.
            append("订单号: ${statusMessage.order_number ?: statusMessage.order_id}\n")
            append("状态: ${statusMessage.status}\n")
            statusMessage.driver_id?.let { append("司机ID: $it\n") }
            // estimated_arrival_time is read as epoch milliseconds and shown with the device
            // locale as month-day hour:minute, without seconds.
            statusMessage.estimated_arrival_time?.let { estimatedTime ->
                val date = java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(java.util.Date(estimatedTime))
                append("预计到达: $date\n")
            }
            // The message timestamp is also epoch milliseconds and is formatted with seconds.
            val timestamp = SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault())
                .format(Date(statusMessage.timestamp))
            append("时间: $timestamp")
        }
        
        // Passing the order id puts it on the tap intent as the order_id extra.
        showNotification(title, content, statusMessage.order_id)
        
        // 如果是司机接单，显示特殊提示
        if (statusMessage.status == "accepted" && statusMessage.driver_id != null) {
            // Only a log line; nothing in this class starts location tracking.
            Log.i(TAG, "🚗 司机已接单，开始跟踪位置: driverId=${statusMessage.driver_id}")
        }
    }
    
    /**
     * 处理司机位置更新
     */
    private fun handleDriverLocationUpdate(locationMessage: HiveMqttCustomerService.DriverLocationMessage) {
        // Location updates are only logged, never shown as notifications.
        logDriverLocationUpdate(locationMessage)
    }
    
    /**
     * 处理系统消息
     */
    private fun handleSystemMessage(systemMessage: HiveMqttCustomerService.SystemMessage) {
        // 显示系统通知
        showNotification(
            title = systemMessage.title ?: "系统通知",
            content = systemMessage.content,
            orderId = null
        )
    }
    
    /**
     * 监听WebSocket消息（已禁用）
     */
    private fun listenToWebSocket() {
        // WebSocket监听已禁用，配置已禁用
        Log.d(TAG, "跳过WebSocket监听，配置已禁用")
        return
        serviceScope.launch {
            webSocketManager.incomingMessages.collectLatest { socketMessage ->
                socketMessage?.let { message ->
                    Log.d(TAG, "📨 WebSocket消息: ${message.type}")
                }
            }
        }
    }

    /**
     * Worked example: if a line was printed at 0 s, updates at 1 s, 2 s and 3 s only raise the
     * counter to 3. An update at 6 s makes it 4, passes the 5-second check and prints a summary of
     * 4 updates, then both fields reset. A single update after a quiet period prints the driver id
     * and coordinates instead of a count.
     */
    private fun logDriverLocationUpdate(locationMessage: HiveMqttCustomerService.DriverLocationMessage) {
        pendingDriverLocationLogs++

        val now = System.currentTimeMillis()
        if (now - lastDriverLocationLogAt < DRIVER_LOCATION_LOG_INTERVAL_MS) {
            return
        }

        val message = if (pendingDriverLocationLogs <= 1) {
            "📍 更新司机位置: 司机${locationMessage.driver_id}, 位置(${locationMessage.latitude}, ${locationMessage.longitude})"
        } else {
            "📍 最近处理$pendingDriverLocationLogs 条司机位置更新"
        }
        Log.i(TAG, message)
        // Resetting both fields here starts the next counting window from this print.
        pendingDriverLocationLogs = 0
        lastDriverLocationLogAt = now
    }
    
    /**
     * 显示通知
     */
    private fun showNotification(
        title: String,
        content: String,
        orderId: String? = null,
        priority: Int = NotificationCompat.PRIORITY_DEFAULT
    ) {
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP reuses
        // an existing MainActivity by clearing the activities above it.
        val intent = Intent(context, com.sydetor.customer.MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            orderId?.let { putExtra("order_id", it) }
        }
        
        // A time-based request code gives each notification its own PendingIntent. This keeps
        // FLAG_UPDATE_CURRENT from replacing the order_id extra on an earlier notification's
        // intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // BigTextStyle lets the multi-line content expand, since setContentText alone shows a
        // single line.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info) // 使用系统图标
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setPriority(priority)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        
        // A time-based notification id posts each update separately instead of replacing the
        // previous one; setAutoCancel removes it when tapped.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
