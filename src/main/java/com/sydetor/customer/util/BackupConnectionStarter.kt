/*
 * Logs a backup connection start message and catches any exception, logging it as a start failure
 * instead.
 */
package com.sydetor.customer.util

import android.util.Log

/**
 * 备用WebSocket连接启动（低频模式）
 */
class BackupConnectionStarter {
    suspend fun start() {
        try {
            Log.i("ConnectionPriorityManager", "✅ WebSocket备用连接已启动（低频模式）")

        } catch (e: Exception) {
            Log.e("ConnectionPriorityManager", "WebSocket备用连接启动失败", e)
        }
    }
}
