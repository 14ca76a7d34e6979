package app.push2

/**
 * WebSocket消息数据类
 */
data class WebSocketMessage(
    val type: String? = null,
    val messageId: String? = null,
    val data: Map<String, Any>? = null,
    val timestamp: Long = System.currentTimeMillis()
)
