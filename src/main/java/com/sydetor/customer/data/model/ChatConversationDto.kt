package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import com.sydetor.customer.domain.model.ChatConversation
import com.sydetor.customer.domain.model.ChatType
import com.sydetor.customer.domain.model.MessageType
import java.time.LocalDateTime

// 聊天会话 DTO
data class ChatConversationDto(
    @SerializedName("id") val id: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("chat_type") val chatType: String,
    @SerializedName("participant_ids") val participantIds: List<String>,
    @SerializedName("participant_details") val participantDetails: ParticipantDetailsDto? = null,
    @SerializedName("order_details") val orderDetails: OrderDetailsDto? = null,
    @SerializedName("status") val status: String,
    @SerializedName("last_message_id") val lastMessageId: String?,
    @SerializedName("last_message_content") val lastMessageContent: String?,
    @SerializedName("last_message_type") val lastMessageType: String?,
    @SerializedName("last_message_image_url") val lastMessageImageUrl: String?,
    @SerializedName("last_message_time") val lastMessageTime: String?,
    @SerializedName("unread_counts") val unreadCounts: Map<String, Int>?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
) {
    // 获取有效的participantId，如果为空或无效则使用fallback
    private fun getValidParticipantId(): String {
        // Skips empty entries and the literal strings `""` and `null`. For example, ["null",
        // "d42"] yields "d42". If no entry qualifies, the result is an empty string.
        return participantIds.firstOrNull { it.isNotEmpty() && it != "\"\"" && it != "null" } ?: ""
    }
    
    private fun getDefaultParticipantName(): String {
        return when (chatType) {
            "CUSTOMER_DRIVER" -> "司机"
            "CUSTOMER_SERVICE" -> "客服"
            else -> "对方"
        }
    }
    
    // markAsRead 为 true 时未读数记为 0
    fun toDomainModel(currentUserId: String, markAsRead: Boolean = false): ChatConversation {
        // A missing map or a missing key for this user both give 0.
        val unreadCount = unreadCounts?.get(currentUserId) ?: 0
        // An explicit lastMessageType wins, and unknown type strings become TEXT. Content
        // detection runs only when that field is null, and it may return null. A server-supplied
        // image URL likewise takes priority over one found in the content. Any unrecognized
        // chatType maps to CUSTOMER_SERVICE.
        return ChatConversation(
            id = id,
            orderId = orderId,
            orderNumber = orderNumber,
            participantId = getValidParticipantId(),
            participantName = participantDetails?.name ?: getDefaultParticipantName(),
            participantAvatar = participantDetails?.avatar,
            participantVehicleNumber = participantDetails?.vehicleNumber,
            participantPhone = participantDetails?.phone,
            orderStatus = orderDetails?.status,
            orderDetailedStatus = orderDetails?.detailedStatus,
            chatType = when (chatType) {
                "CUSTOMER_DRIVER" -> ChatType.DRIVER
                "CUSTOMER_SERVICE" -> ChatType.CUSTOMER_SERVICE
                else -> ChatType.CUSTOMER_SERVICE
            },
            lastMessageId = lastMessageId,
            lastMessageContent = lastMessageContent,
            lastMessageType = lastMessageType?.let { parseMessageType(it) } 
                ?: detectMessageType(lastMessageContent),
            lastMessageImageUrl = lastMessageImageUrl 
                ?: extractImageUrl(lastMessageContent),
            lastMessageTime = lastMessageTime?.let { parseDateTime(it) },
            unreadCount = if (markAsRead) 0 else unreadCount,
            createdAt = parseDateTime(createdAt),
            updatedAt = parseDateTime(updatedAt)
        )
    }
    
    private fun parseDateTime(dateTime: String): LocalDateTime {
        // createdAt, updatedAt and lastMessageTime all go through here, so they share one parsing
        // rule and one failure behavior.
        return parseChatDateTime(dateTime)
    }
    
    private fun parseMessageType(type: String): MessageType {
        // Lowercasing lets "IMAGE" and "image" both match. Any unmatched value, including an empty
        // string, falls back to TEXT rather than null.
        return when (type.lowercase()) {
            "text" -> MessageType.TEXT
            "image" -> MessageType.IMAGE
            "location" -> MessageType.LOCATION
            "system" -> MessageType.SYSTEM
            "price_offer" -> MessageType.PRICE_OFFER
            "price_response" -> MessageType.PRICE_RESPONSE
            "payment_request" -> MessageType.PAYMENT_REQUEST
            "negotiation_completed" -> MessageType.NEGOTIATION_COMPLETED
            else -> MessageType.TEXT
        }
    }
    
    private fun detectMessageType(content: String?): MessageType? {
        // The image placeholder must match the whole content, while the location placeholder may
        // appear anywhere in it. Null content yields null.
        return when {
            content == "[图片]" -> MessageType.IMAGE
            content?.contains("[位置]") == true -> MessageType.LOCATION
            else -> null
        }
    }
    
    private fun extractImageUrl(content: String?): String? {
        if (content.isNullOrEmpty()) return null
        val urlRegex = Regex("(https?://[^\\s]+\\.(jpg|jpeg|png|gif|webp))", RegexOption.IGNORE_CASE)
        return urlRegex.find(content)?.value
    }
}
