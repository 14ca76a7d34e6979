package app.push

/** WebSocket 连接状态（EnhancedWebSocketManager） */
enum class ConnectionState2 {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    FAILED
}
