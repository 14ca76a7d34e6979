/*
 * Passes the socket manager's connection state, incoming message and error flows through
 * unchanged, while each command method only writes a debug log and returns without calling the
 * manager. Callers therefore observe whatever state the manager holds but cannot start, stop or
 * send through this class.
 */
package com.sydetor.customer.repository

import android.util.Log
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.service.WebSocketManager
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import socket.SocketMessage

/**
 * 聊天仓库 - 用户端
 */
@Singleton
class ChatRepository(
    private val webSocketManager: WebSocketManager
) {
    
    companion object {
        /**
         * Log tag shared by every debug line this repository writes.
         */
        private const val TAG = "ChatRepository_Customer"
    }
    
    /**
     * 连接状态流
     */
    val connectionState: StateFlow<ConnectionState> = webSocketManager.connectionState
    
    /**
     * 来接收消息流
     */
    val incomingMessages: StateFlow<SocketMessage?> = webSocketManager.incomingMessages
    
    /**
     * 错误消息流
     */
    val errors: StateFlow<String?> = webSocketManager.errors
    
    /**
     * 连接WebSocket
     */
    fun connectWebSocket(userId: String, userType: String = "customer") {
        // Both parameters are ignored apart from the userId in the log text, and no connection
        // attempt is made.
        Log.d(TAG, "WebSocket disabled by config, skip connect request for $userId")
        return
    }
    
    /**
     * 发送消息
     */
    fun sendMessage(message: SocketMessage): Boolean {
        Log.d(TAG, "WebSocket disabled, message not sent")
        // Always returns false, so callers treat every send as not delivered.
        return false
    }
    
    /**
     * 启用后台模式
     */
    fun enableBackgroundMode() {
        Log.d(TAG, "WebSocket disabled, background mode ignored")
        return
    }
    
    /**
     * 禁用后台模式
     */
    fun disableBackgroundMode() {
        Log.d(TAG, "WebSocket disabled, disable background mode ignored")
        return
    }
    
    /**
     * 断开WebSocket连接
     */
    fun disconnectWebSocket() {
        Log.d(TAG, "WebSocket disabled, disconnect ignored")
        return
    }
    
    /**
     * 获取连接信息
     */
    fun getConnectionInfo(): String {
        // A fixed string that ignores the real connectionState value.
        return "WebSocket[DISABLED]"
    }
}
