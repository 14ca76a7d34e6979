/*
 * Creates a chat conversation for an order through the chat API and returns the outcome as a
 * Result instead of throwing. It first requires a stored auth token, then maps the domain chat
 * type to the API's type string. On success it builds the domain conversation from the current
 * user id and the locally stored read status. HTTP errors, API-level errors and exceptions each
 * become a failure with a user-facing message.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.CreateConversationRequest
import com.sydetor.customer.domain.model.ChatConversation
import com.sydetor.customer.domain.model.ChatType
import kotlinx.coroutines.flow.first

/**
 * 创建新的会话
 */
suspend fun ChatRepositoryImpl.CreateConversation(
    orderId: String,
    type: ChatType,
    title: String
): Result<ChatConversation> {
    return try {
        // 检查是否有认证Token
        val token = tokenManager.getAuthToken().first()
        // Only the first value emitted by the token flow is checked, and a null or empty token
        // fails before any network call.
        if (token.isNullOrEmpty()) {
            Log.e("ChatRepositoryImpl", "No auth token available for chat API")
            return Result.failure(Exception("用户未登录，请先登录后再使用聊天功能"))
        }

        // 调用API
        val request = CreateConversationRequest(
            orderId = orderId,
            type = when (type) {
                // The when has no else branch, so it must cover every ChatType value, and a new
                // type needs a mapping here.
                ChatType.DRIVER -> "CUSTOMER_DRIVER"
                ChatType.CUSTOMER_SERVICE -> "CUSTOMER_SERVICE"
            },
            title = title
        )

        Log.d("ChatRepositoryImpl", "Creating conversation with request: $request")
        val response = chatApiService.createConversation(request)

        if (response.isSuccessful) {
            // A 2xx status is not enough on its own: the body must also pass
            // isApiResponseSuccessful and carry non-null data.
            val apiResponse = response.body()

            // 检查API响应是否成功
            if (isApiResponseSuccessful(apiResponse) && apiResponse?.data != null) {
                val currentUserId = getCurrentUserId()
                // 获取已读状态
                val isConversationRead = readStatusManager.isConversationRead(apiResponse.data.id)

                val conversation = apiResponse.data.toDomainModel(
                    currentUserId = currentUserId,
                    isConversationRead = isConversationRead
                )

                Log.d("ChatRepositoryImpl", "Conversation created successfully: ${conversation.id}")
                Result.success(conversation)
            } else {
                val errorMessage = apiResponse?.message ?: "创建会话失败"
                Log.e("ChatRepositoryImpl", "Create conversation failed - API returned error: $errorMessage, code: ${apiResponse?.code}")
                Result.failure(Exception(errorMessage))
            }
        } else {
            // An unlisted code such as 502 falls back to the generic text with the code appended.
            val errorMessage = when (response.code()) {
                401 -> "认证失败，请重新登录后再试"
                403 -> "权限不足，无法创建聊天会话"
                404 -> "找不到相关订单信息"
                500 -> "服务器内部错误，请稍后重试"
                else -> "网络请求失败 (${response.code()})"
            }

            Log.e("ChatRepositoryImpl", "Create conversation HTTP error: ${response.code()}")
            Result.failure(Exception(errorMessage))
        }
    } catch (e: Exception) {
        Log.e("ChatRepositoryImpl", "Create conversation exception", e)

        // These are case-sensitive substring checks, and timeout is tested first, so a message
        // containing both words reports a timeout.
        val errorMessage = when {
            e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
            e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
            else -> "创建聊天会话失败: ${e.message}"
        }
        Result.failure(Exception(errorMessage))
    }
}
