/*
 * Registers four notification channels (order, chat, system, promotion) when the singleton is
 * constructed and posts simple notifications into them. Each public show method fixes a channel, a
 * priority and a default ID, then delegates to showNotification, which builds and posts the
 * notification and logs any failure. The cancel methods and the two enabled checks go through
 * NotificationManagerCompat or, on Android 8.0+, the platform NotificationManager.
 */
package com.sydetor.customer.push

import logging.AppLogger
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 通知助手
 * 管理通知渠道和通知显示
 */
@Singleton
class NotificationHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        /**
         * The system keeps a channel after it is created; changing one of these IDs registers a
         * separate channel and leaves the old one in the user's settings.
         */
        const val CHANNEL_ORDER = "jpyx_order_channel"
        const val CHANNEL_CHAT = "jpyx_chat_channel"
        const val CHANNEL_SYSTEM = "jpyx_system_channel"
        const val CHANNEL_PROMOTION = "jpyx_promotion_channel"

        /**
         * Default notificationId for each category, spaced 1000 apart. Posting with an ID that is
         * already showing replaces that notification, so two order messages that both use 1000
         * leave only the second visible.
         */
        const val NOTIFICATION_ID_ORDER_BASE = 1000
        const val NOTIFICATION_ID_CHAT_BASE = 2000
        const val NOTIFICATION_ID_SYSTEM_BASE = 3000
        const val NOTIFICATION_ID_PROMOTION_BASE = 4000
    }

    init {
        // Runs once per instance, which for this singleton means once per process. Re-creating an
        // existing channel is allowed and does not reset settings the user changed, such as
        // importance.
        createNotificationChannels()
    }

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannels() {
        // Channels exist only from Android 8.0 (API 26). On older versions nothing is created, and
        // the priority passed to the builder decides how notifications rank.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val orderChannel = NotificationChannel(
                CHANNEL_ORDER,
                "订单通知",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "接收订单状态变更提醒"
                enableVibration(true)
                setShowBadge(true)
                enableLights(true)
            }

            val chatChannel = NotificationChannel(
                CHANNEL_CHAT,
                "聊天消息",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "接收客服消息和聊天提醒"
                enableVibration(true)
                enableLights(true)
            }

            val systemChannel = NotificationChannel(
                CHANNEL_SYSTEM,
                "系统通知",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "接收系统公告和提醒"
                enableLights(false)
            }

            val promotionChannel = NotificationChannel(
                CHANNEL_PROMOTION,
                "促销活动",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "接收优惠活动信息"
                enableLights(false)
            }

            notificationManager.createNotificationChannels(
                listOf(orderChannel, chatChannel, systemChannel, promotionChannel)
            )

            AppLogger.i("通知渠道创建完成")
        }
    }

    /**
     * 显示订单通知
     */
    fun showOrderNotification(
        title: String,
        content: String,
        notificationId: Int = NOTIFICATION_ID_ORDER_BASE
    ) {
        // On Android 8.0+ the channel's importance decides how the notification is shown; this
        // priority matters only below that version.
        showNotification(CHANNEL_ORDER, title, content, notificationId, NotificationCompat.PRIORITY_HIGH)
    }

    /**
     * 显示聊天消息通知
     */
    fun showChatNotification(
        title: String,
        content: String,
        notificationId: Int = NOTIFICATION_ID_CHAT_BASE
    ) {
        // Chat posts at default priority although its channel has high importance, so the lower
        // urgency applies only before Android 8.0.
        showNotification(CHANNEL_CHAT, title, content, notificationId, NotificationCompat.PRIORITY_DEFAULT)
    }

    /**
     * 显示系统通知
     */
    fun showSystemNotification(
        title: String,
        content: String,
        notificationId: Int = NOTIFICATION_ID_SYSTEM_BASE
    ) {
        showNotification(CHANNEL_SYSTEM, title, content, notificationId, NotificationCompat.PRIORITY_DEFAULT)
    }

    /**
     * 显示促销通知
     */
    fun showPromotionNotification(
        title: String,
        content: String,
        notificationId: Int = NOTIFICATION_ID_PROMOTION_BASE
    ) {
        showNotification(CHANNEL_PROMOTION, title, content, notificationId, NotificationCompat.PRIORITY_LOW)
    }

    /**
     * 显示通知
     */
    private fun showNotification(
        channelId: String,
        title: String,
        content: String,
        notificationId: Int,
        priority: Int = NotificationCompat.PRIORITY_DEFAULT
    ) {
        try {
            // A small icon is required for a notification to post. On Android 8.0+ channelId must
            // name a channel created in init; setAutoCancel dismisses the notification when
            // tapped.
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(priority)
                .setAutoCancel(true)

            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(notificationId, builder.build())

            AppLogger.i("显示通知: channel=$channelId, title=$title")
        } catch (e: Exception) {
            // Exceptions are only logged, so callers get no signal that the notification was not
            // posted.
            AppLogger.e(e, "显示通知失败")
        }
    }

    /**
     * 取消通知
     */
    fun cancelNotification(notificationId: Int) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Cancelling an ID that is not showing has no effect.
        notificationManager.cancel(notificationId)
        AppLogger.i("取消通知: $notificationId")
    }

    /**
     * 取消所有通知
     */
    fun cancelAllNotifications() {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancelAll()
        AppLogger.i("取消所有通知")
    }

    /**
     * 检查通知是否开启
     */
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * 检查渠道是否开启
     */
    fun isChannelEnabled(channelId: String): Boolean {
        // Only the channel's own importance is checked, not the app-wide switch; combine with
        // areNotificationsEnabled for the full answer.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel(channelId)
            // An unknown channelId gives a null channel, and null != IMPORTANCE_NONE is true, so
            // unregistered IDs report as enabled.
            channel?.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            true // Pre O versions always enabled
        }
    }
}
