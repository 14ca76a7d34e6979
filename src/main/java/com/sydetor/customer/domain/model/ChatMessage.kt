package com.sydetor.customer.domain.model

import java.time.LocalDateTime

/**
 * 聊天消息
 */
data class ChatMessage(
    val id: String,
    val conversationId: String,
    val senderId: String,
    val senderName: String,
    val messageType: MessageType,
    val content: String,
    val isFromSelf: Boolean,  // 是否来自当前用户
    val sentAt: LocalDateTime,  // 发送时间
    val isRead: Boolean = false,
    val extraData: Map<String, Any>? = null  // 额外数据
)
