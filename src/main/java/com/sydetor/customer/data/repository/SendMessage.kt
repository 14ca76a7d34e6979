/*
 * Sends one chat message for an order and reports the outcome as a Result instead of throwing. It
 * first reads the current auth token and stops before any network call when there is none. It then
 * maps the message type to its wire string, posts the request through the repository's chat API
 * service, and converts the returned data into a ChatMessage. HTTP status codes and thrown
 * exceptions are each turned into user-facing failure messages.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.SendMessageRequest
import com.sydetor.customer.domain.model.ChatMessage
import com.sydetor.customer.domain.model.MessageType
import kotlinx.coroutines.flow.first

/**
 * 发送聊天消息实现
 */
suspend fun sendMessage(
    repository: ChatRepositoryImpl,
    messageType: MessageType,
    content: String,
    metadata: Map<String, Any>,
    orderId: String
): Result<ChatMessage> {
    return try {
        // 检查用户认证状态
        val token = repository.tokenManager.authToken.first()
        // A null or empty token returns a failure at once, without going through the outer catch.
        if (token.isNullOrEmpty()) {
            Log.e("ChatRepositoryImpl", "No auth token available for send message")
            return Result.failure(Exception("用户未登录，请先登录后再发送消息"))
        }

        val senderId = repository.getCurrentUserId()

        // The order id doubles as the chat id passed to the send endpoint.
        val chatId = orderId

        val request = SendMessageRequest(
            type = when (messageType) {
                MessageType.TEXT -> "text"
                MessageType.IMAGE -> "image"
                MessageType.LOCATION -> "location"
                MessageType.SYSTEM -> "system"
                MessageType.PRICE_OFFER -> "price_offer"
                MessageType.PRICE_RESPONSE -> "price_response"
                MessageType.NEGOTIATION_COMPLETED -> "negotiation_completed"
                MessageType.PAYMENT_REQUEST -> "payment_request"
            },
            content = content,
            metadata = metadata
        )

        Log.d("ChatRepositoryImpl", "Sending message: $content")
        val response = repository.chatApiService.sendMessage(chatId, request)

        if (response.isSuccessful) {
            val apiResponse = response.body()
            // A successful envelope whose data is null still counts as a failure and takes the
            // error-message branch.
            if (repository.isApiResponseSuccessful(apiResponse) && apiResponse?.data != null) {
                val message = apiResponse.data.toDomainModel(senderId)
                Log.d("ChatRepositoryImpl", "Message sent successfully: ${message.id}")
                Result.success(message)
            } else {
                val errorMessage = apiResponse?.message ?: "发送消息失败"
                Log.e("ChatRepositoryImpl", "Send message failed - API returned error: $errorMessage, code: ${apiResponse?.code}")
                Result.failure(Exception(errorMessage))
            }
        } else {
            val errorMessage = when (response.code()) {
                401 -> "认证失败，请重新登录后再试"
                403 -> "权限不足，无法发送消息"
                404 -> "聊天会话不存在"
                413 -> "消息内容过大，请减少内容后重试"
                429 -> "发送过于频繁，请稍后再试"
                500 -> "服务器内部错误，请稍后重试"
                else -> "网络请求失败 (${response.code()})"
            }
            Log.e("ChatRepositoryImpl", "Send message HTTP error: ${response.code()}")
            Result.failure(Exception(errorMessage))
        }
    } catch (e: Exception) {
        Log.e("ChatRepositoryImpl", "Send message exception", e)
        // Matching is a case-sensitive substring check on the exception message, with timeout
        // tested before network. A null message, or one containing neither word, yields the
        // generic text with the original message appended.
        val errorMessage = when {
            e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
            e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
            else -> "发送消息失败: ${e.message}"
        }
        Result.failure(Exception(errorMessage))
    }
}
