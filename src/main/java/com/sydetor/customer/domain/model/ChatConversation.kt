package com.sydetor.customer.domain.model

import java.time.LocalDateTime

/**
 * 聊天会话
 */
data class ChatConversation(
    val id: String,
    val orderId: String,
    val orderNumber: String,
    val participantId: String,
    val participantName: String,
    val participantAvatar: String? = null,
    val participantVehicleNumber: String? = null,
    val participantPhone: String? = null,
    val orderStatus: String? = null,
    val orderDetailedStatus: String? = null,
    val chatType: ChatType,
    val lastMessageId: String? = null,
    val lastMessageContent: String? = null,
    val lastMessageType: MessageType? = null,
    val lastMessageImageUrl: String? = null,
    val lastMessageTime: LocalDateTime? = null,
    val unreadCount: Int = 0,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime
)
