package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import com.sydetor.customer.domain.model.ChatMessage
import com.sydetor.customer.domain.model.MessageType
import java.time.LocalDateTime

// 聊天消息DTO（匹配后端格式）
data class ChatMessageDto(
    @SerializedName("id") val id: String,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("sender_id") val senderId: String,
    @SerializedName("sender_type") val senderType: String, // "driver", "customer", "customer_service"
    @SerializedName("message_type") val messageType: String, // "text", "image", "location", "system", "price_offer", "price_response", "negotiation_completed", "payment_request"
    @SerializedName("content") val content: String,
    @SerializedName("extra_data") val extraData: Map<String, Any>?,
    @SerializedName("reply_to_id") val replyToId: String?,
    @SerializedName("read_by") val readBy: Map<String, String>?, // 键为已读用户ID
    @SerializedName("is_deleted") val isDeleted: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
) {
    /**
     * 解析时间字符串，转换为设备本地时间
     */
    private fun parseDateTime(datetimeString: String): LocalDateTime = parseChatDateTime(datetimeString)

    /**
     * 获取发送者名称
     */
    private fun getSenderName(): String {
        // 根据发送者类型返回默认值
        return when (senderType) {
            "driver" -> ""
            "customer_service" -> ""
            "customer" -> ""
            else -> ""
        }
    }

    /**
     * 转换为领域模型
     * @param currentUserId 当前用户ID，用于判断消息是否为自己发送
     */
    fun toDomainModel(currentUserId: String): ChatMessage {
        // The name depends only on senderType, not on senderId.
        val senderName = getSenderName()

        // Type matching is exact and case-sensitive: image maps to IMAGE, but IMAGE or any
        // unlisted type becomes TEXT. isFromSelf and isRead both compare against currentUserId.
        // isRead is true only when readBy exists and has that ID as a key, so a null readBy counts
        // as unread. sentAt goes through parseChatDateTime, so an unparseable created_at yields
        // the current time.
        return ChatMessage(
            id = id,
            conversationId = conversationId,
            senderId = senderId,
            senderName = senderName,
            messageType =
                when (messageType) {
                    "text" -> MessageType.TEXT
                    "image" -> MessageType.IMAGE
                    "location" -> MessageType.LOCATION
                    "system" -> MessageType.SYSTEM
                    "price_offer" -> MessageType.PRICE_OFFER
                    "price_response" -> MessageType.PRICE_RESPONSE
                    "negotiation_completed" -> MessageType.NEGOTIATION_COMPLETED
                    "payment_request" -> MessageType.PAYMENT_REQUEST
                    else -> MessageType.TEXT
                },
            content = content,
            isFromSelf = senderId == currentUserId,
            sentAt = parseDateTime(createdAt),
            isRead = readBy?.containsKey(currentUserId) == true,
            extraData = extraData,
        )
    }
}
