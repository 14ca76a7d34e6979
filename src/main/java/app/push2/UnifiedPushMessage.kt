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
) : Serializable {
    companion object {
        /** 同一条消息，data 换成规范化后的支付数据 */
        fun withPaymentData(message: UnifiedPushMessage, data: Map<String, Any>): UnifiedPushMessage =
            message.copy(data = data)
    }
}
