/*
 * Runs a started Android service that keeps a foreground notification up and polls the injected
 * MQTT client every 30 seconds on an IO coroutine. After repeated disconnected checks it asks the
 * client to reconnect. The companion's startService and stopService send intents to the service.
 * onStartCommand routes a start, or any other action, to startKeepAlive, which promotes the
 * service to the foreground and relaunches the health-check loop. The stop action goes to
 * stopKeepAlive, which cancels the loop and stops the service. Each check rewrites the same
 * notification with the connection state. A partial wake lock is taken in onCreate with a
 * 60-second timeout and released in onDestroy.
 */
package com.sydetor.customer.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat

import com.sydetor.customer.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * MQTT连接保活服务
 * 功能：
 * 1. 定期检查MQTT连接状态
 * 2. 断开时自动重连
 * 3. 显示前台通知保持高优先级
 * 4. 获取WakeLock防止休眠
 */
@AndroidEntryPoint
class MqttKeepAliveService : Hilt_MqttKeepAliveService() {

    companion object {
        private const val TAG = "MqttKeepAliveService_Customer"
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "mqtt_keepalive_channel"
        private const val CHANNEL_NAME = "MQTT连接保活"

        // 心跳检查间隔（30秒）
        private const val HEALTH_CHECK_INTERVAL = 30000L

        // WakeLock超时时间（60秒）
        private const val WAKELOCK_TIMEOUT = 60000L

        const val ACTION_START_KEEPALIVE = "start_keepalive"
        const val ACTION_STOP_KEEPALIVE = "stop_keepalive"

        /**
         * 启动保活服务
         */
        fun startService(context: Context) {
            val intent = Intent(context, MqttKeepAliveService::class.java).apply {
                action = ACTION_START_KEEPALIVE
            }
            try {
                // On O and later, startForegroundService obliges the service to call
                // startForeground soon after. startKeepAlive does this for every action other than
                // stop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
                Log.i(TAG, "✅ MQTT保活服务启动请求已发送")
            } catch (e: Exception) {
                Log.e(TAG, "❌ 启动MQTT保活服务失败", e)
            }
        }

        /**
         * 停止保活服务
         */
        fun stopService(context: Context) {
            val intent = Intent(context, MqttKeepAliveService::class.java).apply {
                action = ACTION_STOP_KEEPALIVE
            }
            try {
                // stopService does not deliver this intent to onStartCommand, so cleanup runs
                // through onDestroy rather than the stop action.
                context.stopService(intent)
                Log.i(TAG, "✅ MQTT保活服务停止请求已发送")
            } catch (e: Exception) {
                Log.e(TAG, "❌ 停止MQTT保活服务失败", e)
            }
        }
    }

    @Inject
    lateinit var hiveMqttService: HiveMqttCustomerService

    private val serviceScope = CoroutineScope(Dispatchers.IO)
    private var healthCheckJob: Job? = null
    /**
     * Set only in onCreate and cleared in releaseWakeLock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "🚀 MQTT保活服务创建")
        createNotificationChannel()
        acquireWakeLock()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "📱 收到服务启动命令: ${intent?.action}")

        // A null intent, as the system sends when it restarts a sticky service, falls to the else
        // branch and restarts the keep-alive.
        when (intent?.action) {
            ACTION_START_KEEPALIVE -> startKeepAlive()
            ACTION_STOP_KEEPALIVE -> {
                stopKeepAlive()
                // NOT_STICKY stops the system from recreating the service after an explicit stop.
                return START_NOT_STICKY
            }
            else -> startKeepAlive()
        }

        return START_STICKY // 服务被杀死后自动重启
    }

    override fun onDestroy() {
        Log.i(TAG, "🛑 MQTT保活服务销毁")
        // The loop is cancelled before the wake lock is dropped.
        stopKeepAlive()
        releaseWakeLock()
        super.onDestroy()
    }

    /**
     * 启动保活机制
     */
    private fun startKeepAlive() {
        Log.i(TAG, "🔋 启动MQTT连接保活机制")

        // 启动前台服务
        val notification = createNotification()
        try {
            // A failure here is only logged, so the health check below still starts even if
            // foreground promotion is refused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 启动前台服务失败", e)
        }

        // 启动健康检查协程
        startHealthCheck()
    }

    /**
     * 停止保活机制
     */
    private fun stopKeepAlive() {
        Log.i(TAG, "🛑 停止MQTT连接保活机制")

        healthCheckJob?.cancel()
        healthCheckJob = null

        // true removes the ongoing notification along with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    /**
     * 启动健康检查
     */
    private fun startHealthCheck() {
        // Cancelling the previous job keeps repeated start commands from running two loops at
        // once.
        healthCheckJob?.cancel()
        healthCheckJob = serviceScope.launch {
            // The counter is local to one loop, so it starts again at zero whenever the loop is
            // relaunched.
            var consecutiveFailures = 0
            Log.i(TAG, "🏥 开始MQTT连接健康检查循环")

            while (isActive) {
                try {
                    val connected = hiveMqttService.isConnected()
                    val connecting = hiveMqttService.isConnecting()
                    Log.d(TAG, "🏥 健康检查: MQTT连接状态 = $connected, 正在连接 = $connecting")

                    // Checks made while the client reports it is connecting are not counted. Only
                    // idle disconnections add to the failure count.
                    if (!connected) {
                        if (connecting) {
                            Log.d(TAG, "⏳ 连接恢复中，跳过本次自动重连")
                        } else {
                            consecutiveFailures++
                            Log.w(TAG, "⚠️ 检测到MQTT连接断开，连续失败次数: $consecutiveFailures")

                            // At 30-second intervals, the third straight idle disconnect (about a
                            // minute after the first) triggers a reconnect. A call that returns
                            // resets the count, so three more failed checks are needed before the
                            // next attempt.
                            if (consecutiveFailures >= 3) {
                                Log.w(TAG, "🔄 连续失败超过阈值，尝试重连...")
                                try {
                                    hiveMqttService.reconnectWithCachedParams()
                                    consecutiveFailures = 0 // 重连已发起，重置失败计数
                                } catch (e: Exception) {
                                    Log.e(TAG, "❌ 健康检查触发重连失败", e)
                                    // If reconnect keeps throwing, the count keeps rising by one
                                    // per check. The first throw comes at 3, the next at 4, and at
                                    // 5 the loop pauses before counting again.
                                    if (consecutiveFailures >= 5) {
                                        Log.w(TAG, "🛑 连续重连失败过多，暂停10分钟")
                                        // delay is cancellable, so cancelling healthCheckJob
                                        // during this pause ends the wait.
                                        delay(600000) // 暂停10分钟
                                        consecutiveFailures = 0
                                    }
                                }
                            }
                        }
                    } else {
                        consecutiveFailures = 0 // 重置失败计数
                        Log.d(TAG, "✅ MQTT连接健康")
                    }

                    // 更新通知状态
                    updateNotification(connected)
                } catch (e: Exception) {
                    Log.e(TAG, "❌ 健康检查执行异常", e)
                    // Exceptions from the status calls raise the same counter, so they can also
                    // lead to a reconnect.
                    consecutiveFailures++
                }

                // The wait starts after each check finishes, so the real period is 30 seconds plus
                // the time the check took.
                delay(HEALTH_CHECK_INTERVAL)
            }
            Log.i(TAG, "🏥 MQTT连接健康检查循环结束")
        }
    }

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        // Creating a channel whose ID already exists is allowed, so calling this on each onCreate
        // is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "保持MQTT连接活跃，确保及时接收订单信息"
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
            }

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * 创建前台通知
     */
    private fun createNotification(): Notification {
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The same request
        // code 0 and target are used in updateNotification, so both resolve to one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("集配优选")
            .setContentText("保持连接活跃，确保及时接收订单信息")
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setColor(Color.WHITE)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
    }

    /**
     * 更新通知
     */
    private fun updateNotification(isConnected: Boolean) {
        try {
            val status = if (isConnected) "连接正常" else "连接异常"
            // The same NOTIFICATION_ID and channel are used, so notify replaces the foreground
            // notification in place rather than adding a second one.
            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("集配优选")
                .setContentText("推送服务：$status")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        0,
                        Intent(this, MainActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setColor(Color.WHITE)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.notify(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            Log.e(TAG, "❌ 更新通知失败", e)
        }
    }

    /**
     * 获取WakeLock
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running while the screen is off.
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "MqttKeepAliveService_Customer:MqttKeepAlive"
            )
            // Because of the timeout the lock lapses on its own after 60 seconds. Since it is
            // acquired only in onCreate, it covers just the first minute of the service's life.
            wakeLock?.acquire(WAKELOCK_TIMEOUT)
            Log.d(TAG, "🔋 已获取WakeLock")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取WakeLock失败", e)
        }
    }

    /**
     * 释放WakeLock
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.let {
                // The isHeld check is needed because the timeout may already have released the
                // lock, and releasing an unheld lock throws.
                if (it.isHeld) {
                    it.release()
                    Log.d(TAG, "🔋 已释放WakeLock")
                }
            }
            wakeLock = null
        } catch (e: Exception) {
            Log.e(TAG, "❌ 释放WakeLock失败", e)
        }
    }
}
