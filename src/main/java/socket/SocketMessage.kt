package socket

/**
 * WebSocket 消息（JSON）：type 表示消息类型，内容在 payload（部分消息在 data）。
 */
data class SocketMessage(
    val type: String,
    val payload: Map<String, Any> = emptyMap(),
    val requestId: String? = null,
    val messageId: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val data: Map<String, Any> = emptyMap()
)
