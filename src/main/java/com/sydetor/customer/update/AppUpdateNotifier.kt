package com.sydetor.customer.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.sydetor.customer.MainActivity
import com.sydetor.customer.R
import com.sydetor.customer.domain.model.update.AppUpdateInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import logging.AppLogger

/**
 * 后台发现新版本时发系统通知；点开通知回到 MainActivity 并弹出更新对话框。
 * 同一非强制版本 6 小时内只通知一次（AppUpdateAlertTracker）。
 */
@Singleton
class AppUpdateNotifier(
    @ApplicationContext private val context: Context,
    private val alertTracker: AppUpdateAlertTracker
) {

    fun notifyUpdate(info: AppUpdateInfo, reason: String, forceNotify: Boolean) {
        val critical = forceNotify || info.forceUpdate
        if (alertTracker.shouldThrottle(null, null, info.latestVersionCode, critical)) {
            AppLogger.log("AppUpdateNotifier: version %s already notified (reason=%s)", info.latestVersionName, reason)
            return
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(MainActivity.EXTRA_SHOW_UPDATE_DIALOG, true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(info.title ?: "发现新版本 ${info.latestVersionName ?: ""}")
            .setContentText(info.description ?: "点击查看更新内容")
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        alertTracker.markNotified(null, null, info.latestVersionCode)
    }

    companion object {
        private const val CHANNEL_ID = "app_update_channel"
        private const val NOTIFICATION_ID = 2001
    }
}
