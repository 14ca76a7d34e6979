package com.sydetor.customer.domain.model

/**
 * 发送消息请求
 */
data class SendMessageRequest(
    val conversationId: String,
    val messageType: MessageType,
    val content: String,
    val extraData: Map<String, Any>? = null
)
