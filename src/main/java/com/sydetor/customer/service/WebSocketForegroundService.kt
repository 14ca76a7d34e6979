/*
 * Runs as an Android service that is meant to keep a chat WebSocket connection alive, but any
 * start or stop command currently ends with the service taking itself down through stopForeground
 * and stopSelf. A stop command also asks the system not to restart the service. The class holds
 * coroutine routines that watch the repository's connection state and the network state. These
 * routines mirror that state into one low-priority ongoing notification and run a periodic health
 * check. They share serviceScope, isServiceRunning and lastConnectionTime, and onDestroy ends all
 * of them by stopping network monitoring and cancelling the scope.
 */
package com.sydetor.customer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.sydetor.customer.MainActivity
import com.sydetor.customer.R
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.network.NetworkMonitor
import com.sydetor.customer.repository.ChatRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import metrics.NetworkType

/**
 * Hilt injects the three lateinit fields through the generated base class during super.onCreate(),
 * so they must not be touched before onCreate runs.
 */
@AndroidEntryPoint
class WebSocketForegroundService : Hilt_WebSocketForegroundService() {

    @Inject
    lateinit var chatRepository: ChatRepository

    @Inject
    lateinit var tokenManager: TokenManager

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings; the scope lives
     * until onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        private const val TAG = "WebSocketForegroundService"
        // Every notification update posts under this one ID, so each new status text replaces the
        // previous notification instead of stacking.
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "websocket_service_channel"
        
        // WebSocket服务动作
        const val ACTION_START_SERVICE = "com.sydetor.customer.START_WEBSOCKET_SERVICE"
        const val ACTION_STOP_SERVICE = "com.sydetor.customer.STOP_WEBSOCKET_SERVICE"
        
        // 连接检查间隔（毫秒）
        private const val CONNECTION_CHECK_INTERVAL = 30000L // 30秒
        private const val NETWORK_RETRY_DELAY = 5000L // 5秒网络重试延迟
    }

    /**
     * Guards against a double start and keeps the health-check loop running; in this class it is
     * only ever assigned false, so a start request goes straight to the stop path.
     */
    private var isServiceRunning = false
    /**
     * Starts at 0, so the first health check sees an elapsed time of roughly the whole epoch and
     * passes the 60000 ms threshold at once unless a CONNECTED state arrived first.
     */
    private var lastConnectionTime = 0L

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "WebSocket前台服务创建")
        createNotificationChannel()
    }

    /**
     * A null intent, which is what the system passes when it recreates a START_STICKY service,
     * falls into the else branch and is handled like a start request.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "WebSocket前台服务启动: ${intent?.action}")

        when (intent?.action) {
            ACTION_START_SERVICE -> {
                startForegroundService()
            }
            ACTION_STOP_SERVICE -> {
                stopForegroundService()
                // Returns early so an explicit stop isn't undone by the START_STICKY restart
                // below.
                return START_NOT_STICKY
            }
            else -> {
                startForegroundService()
            }
        }

        return START_STICKY // 服务被杀死后会重启
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Order matters: the running flag is cleared first, then the monitor is stopped, and only then
     * is the scope cancelled, ending the collectors and the check loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "WebSocket前台服务销毁")
        isServiceRunning = false
        try {
            // A failure here is only logged, so the scope below still gets cancelled.
            networkMonitor.stopMonitoring()
        } catch (e: Exception) {
            Log.e(TAG, "停止网络监控失败", e)
        }
        serviceScope.cancel()
    }

    /**
     * Never calls startForeground; when the flag is false it logs and immediately stops the
     * service.
     */
    private fun startForegroundService() {
        if (isServiceRunning) {
            Log.d(TAG, "前台服务已在运行")
            return
        }

        // WebSocket通道已禁用，直接停止服务
        Log.d(TAG, "WebSocket通道已禁用，跳过前台服务启动")
        stopForegroundService() // 停止当前服务
    }

    private fun stopForegroundService() {
        Log.d(TAG, "停止WebSocket前台服务")
        isServiceRunning = false
        // Passing true also removes the notification when leaving the foreground state.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Launches two independent coroutines in serviceScope: one reacts to each connection state,
     * and the other polls every CONNECTION_CHECK_INTERVAL while isServiceRunning holds.
     */
    private fun startConnectionMonitoring() {
        // 监控WebSocket连接状态
        serviceScope.launch {
            chatRepository.connectionState.collectLatest { state ->
                Log.d(TAG, "WebSocket连接状态: $state")

                // Used as an expression with no else branch, so it must stay exhaustive over
                // ConnectionState; a new state needs a branch here or the code won't compile.
                val statusText = when (state) {
                    ConnectionState.CONNECTED -> {
                        // Timestamp read by checkAndMaintainConnection to decide whether a forced
                        // reconnect is due.
                        lastConnectionTime = System.currentTimeMillis()
                        "连接正常，实时接收消息"
                    }
                    ConnectionState.CONNECTING -> "正在连接..."
                    ConnectionState.DISCONNECTED -> "连接断开，准备重连"
                    ConnectionState.RECONNECTING -> "正在重连..."
                }

                updateNotification(statusText)
            }
        }

        // 定期检查连接健康状态
        serviceScope.launch {
            // The flag is read only between delays, so after it turns false the loop still sleeps
            // up to 30 s and runs one more check, which returns at its own guard.
            while (isServiceRunning) {
                delay(CONNECTION_CHECK_INTERVAL)
                checkAndMaintainConnection()
            }
        }
    }

    private fun startNetworkMonitoring() {
        Log.d(TAG, "启动网络监控")

        // 启动网络监控
        try {
            networkMonitor.startMonitoring()
        } catch (e: Exception) {
            Log.e(TAG, "启动网络监控失败", e)
        }

        serviceScope.launch {
            networkMonitor.networkState.collectLatest { networkType ->
                Log.d(TAG, "网络状态变化: $networkType")

                when (networkType) {
                    // Because of collectLatest, a new network state arriving inside the 5 s delay
                    // cancels the pending ensureWebSocketConnection call; for example, WIFI
                    // followed by DISCONNECTED 2 s later never triggers a reconnect.
                    NetworkType.CONNECTED, NetworkType.WIFI, NetworkType.CELLULAR -> {
                        updateNotification("网络已连接，正在检查WebSocket...")
                        // 网络恢复时，等待一段时间再检查WebSocket连接
                        delay(NETWORK_RETRY_DELAY)
                        ensureWebSocketConnection()
                    }

                    NetworkType.DISCONNECTED -> {
                        updateNotification("网络断开，等待网络恢复...")
                    }

                    else -> {
                        // 其他状态保持当前通知
                    }
                }
            }
        }
    }

    /**
     * Example: state DISCONNECTED and last CONNECTED 70 s ago gives 70000 > 60000, so a reconnect
     * is requested. The network checks then run separately and may overwrite the notification
     * text.
     */
    private suspend fun checkAndMaintainConnection() {
        if (!isServiceRunning) return

        try {
            val currentState = chatRepository.connectionState.value
            val currentTime = System.currentTimeMillis()
            val timeSinceLastConnection = currentTime - lastConnectionTime

            Log.d(TAG, "连接状态检查: state=$currentState, 上次连接时间=${timeSinceLastConnection}ms前")

            // 如果长时间没有连接成功，尝试重新连接
            if (currentState != ConnectionState.CONNECTED &&
                timeSinceLastConnection > 60000) { // 超过1分钟

                Log.w(TAG, "连接断开时间过长，强制重连")
                ensureWebSocketConnection()
            }

            // 检查网络状态
            if (!networkMonitor.isNetworkAvailable()) {
                Log.w(TAG, "网络不可用，等待网络恢复")
                updateNotification("网络断开，等待网络恢复...")
                return
            }

            if (!networkMonitor.isNetworkQualityGood()) {
                Log.w(TAG, "网络质量较差: ${networkMonitor.networkQuality.value}")
                updateNotification("网络信号较弱，维持连接中...")
            }

        } catch (e: Exception) {
            Log.e(TAG, "连接状态检查失败", e)
        }
    }

    /**
     * Logs, stops the service and returns before launching any coroutine, so callers end up
     * tearing the service down.
     */
    private fun ensureWebSocketConnection() {
        // WebSocket通道已禁用，直接停止服务
        Log.d(TAG, "WebSocket通道禁用，终止连接检查")
        stopForegroundService()
        return

        serviceScope.launch {
            try {
                // 检查网络状态
                if (!networkMonitor.isNetworkAvailable()) {
                    Log.w(TAG, "网络不可用，跳过WebSocket连接")
                    return@launch
                }

                val userId = tokenManager.userId.first().orEmpty()
                val token = tokenManager.getValidToken()

                if (userId.isNullOrEmpty() || token.isNullOrEmpty()) {
                    Log.w(TAG, "用户未登录，停止前台服务")
                    stopForegroundService()
                    return@launch
                }

                // 检查当前连接状态
                val currentState = chatRepository.connectionState.value
                if (currentState == ConnectionState.CONNECTED) {
                    Log.d(TAG, "WebSocket已连接，无需重连")
                    return@launch
                }

                Log.d(TAG, "确保WebSocket连接，用户ID: $userId")
                updateNotification("正在建立连接...")

                // 先断开可能存在的旧连接
                chatRepository.disconnectWebSocket()
                delay(1000) // 等待断开完成

                // 连接WebSocket
                chatRepository.connectWebSocket(userId, "customer")

                Log.d(TAG, "WebSocket连接请求已发送")
            } catch (e: Exception) {
                Log.e(TAG, "确保WebSocket连接失败", e)
                updateNotification("连接失败，稍后重试...")
            }
        }
    }

    /**
     * Rebuilds the whole notification on each call and reposts it under NOTIFICATION_ID, so only
     * the latest text is shown.
     */
    private fun updateNotification(text: String) {
        val notification = createNotification(text)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O, and there a notification posted to a missing channel
        // is not shown; onCreate therefore creates the channel before any update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "WebSocket服务",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "维持WebSocket连接，实时接收客服消息"
                setShowBadge(false)
            }
            
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createNotification(contentText: String): Notification {
        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK opens MainActivity in a fresh task, dropping any activities
            // already in it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates;
        // FLAG_IMMUTABLE is required when targeting Android 12 and above.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("集配优选货主端")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }
}
