package app.push2

import java.io.Serializable

/**
 * 统一推送消息数据类
 */
data class UnifiedPushMessage(
    val messageId: String,
    val source: MessageSource,
    val type: String,
    val title: String,
    val content: String,
    val data: Map<String, Any>,
    val needVoice: Boolean,
    val voiceText: String?,
    val timestamp: Long
) : Serializable
