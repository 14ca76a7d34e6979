/*
 * Adapts the chat endpoints of ChatApiService to the ChatService contract, running each call on
 * Dispatchers.IO and catching every exception so callers receive a Result, a nullable value or a
 * Boolean instead. Most methods follow the same path: read the auth token from TokenManager, build
 * a request, check the HTTP status, then check the ApiResponse success flag, and only then map the
 * payload to a domain model using the current user id. ReadStatusManager holds local read state:
 * markMessagesAsRead writes it before contacting the server, and getConversations reconciles it
 * against the server's per-user unread counts. Image uploads copy content URIs into cache files,
 * send them as multipart parts, and delete the files after the call whether it returns or throws.
 */
package com.sydetor.customer.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log
import app.api.ChatService
import com.sydetor.customer.data.api.ChatApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.manager.ReadStatusManager
import com.sydetor.customer.data.model.ApiResponse
import com.sydetor.customer.data.model.BatchImageUploadResponse
import com.sydetor.customer.data.model.CreateConversationRequest
import com.sydetor.customer.data.model.ImageUploadResponse
import com.sydetor.customer.data.model.SendMessageRequest
import com.sydetor.customer.domain.model.ChatConversation
import com.sydetor.customer.domain.model.ChatMessage
import com.sydetor.customer.domain.model.ChatType
import com.sydetor.customer.domain.model.MessageType
import com.sydetor.customer.domain.model.OrderNegotiationView
import com.sydetor.customer.domain.model.PriceResponseType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 客户端聊天仓库实现
 */
@Singleton
class ChatRepositoryImpl @Inject constructor(
    private val chatApiService: ChatApiService,
    private val tokenManager: TokenManager,
    private val readStatusManager: ReadStatusManager,
    @ApplicationContext private val context: Context
) : ChatService {
    
    /**
     * Tag for the Log.d and Log.e calls; the paths that print with println do not use it.
     */
    companion object {
        private const val TAG = "ChatRepositoryImpl"
    }
    
    /**
     * 获取当前用户ID
     */
    private suspend fun getCurrentUserId(): String {
        return tokenManager.userId.first() ?: "unknown_user"
    }
    
    /**
     * 检查API响应是否成功
     */
    private fun <T> isApiResponseSuccessful(response: ApiResponse<T>?): Boolean {
        // A null body, for example an HTTP success with no payload, counts as failure. Callers
        // therefore reach their data branch only when a body exists and reports success through
        // ApiResponse.isSuccess.
        return response?.isSuccess() ?: false
    }
    
    /**
     * 获取会话列表
     */
    override suspend fun getConversations(): Result<List<ChatConversation>> = withContext(Dispatchers.IO) {
        // Failure is checked in two layers and in order: the HTTP status first, then the
        // ApiResponse flag. Each layer yields its own user-facing message, and anything thrown is
        // caught at the bottom and reworded.
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            // A null token and an empty token both stop the method before any request is made. The
            // token value is not passed on here, so this works only as a logged-in check.
            if (authToken.isNullOrEmpty()) {
                Log.e(TAG, "No auth token available for get conversations")
                return@withContext Result.failure(Exception("用户未登录，请先登录后再获取会话列表"))
            }

            // 调用获取会话列表API
            val response =
                chatApiService.getConversations(1, 20)  // 获取最近20个会话
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (isApiResponseSuccessful(responseBody)) {
                    val data = responseBody?.data
                    val conversations = if (data != null) {
                        // The user id is read once per call, before mapping, because it is the key
                        // that picks this user's entry out of each conversation's unreadCounts
                        // map.
                        val currentUserId = getCurrentUserId()
                        Log.d(TAG, "处理${data.size}个会话")
                        data.map {
                            // 获取服务器返回的未读数
                            val unreadCount = it.unreadCounts?.get(currentUserId) ?: 0
                            
                            // 检查本地是否有已读记录
                            val hasLocalRead = readStatusManager.isConversationRead(it.id)
                            
                            // 服务器返回有未读消息但本地有已读记录时，需要清除本地的已读标记
                            val needToUpdateReadStatus = unreadCount > 0 && hasLocalRead
                            
                            // The server's count wins over a stale local read mark. For example,
                            // unreadCount 3 with a local mark clears the mark and reports unread.
                            // unreadCount 0 with a local mark reports read (markAsRead = true).
                            // unreadCount 0 with no mark reports not read.
                            if (needToUpdateReadStatus) {
                                // 清除本地已读记录
                                readStatusManager.markConversationAsUnread(it.id)
                                // 使用false作为isRead标记
                                it.toDomainModel(currentUserId, markAsRead = false)
                            } else {
                                it.toDomainModel(currentUserId, markAsRead = hasLocalRead)
                            }
                        }
                    } else {
                        // A successful response with null data yields an empty list as a success,
                        // not a failure.
                        emptyList()
                    }
                    Result.success(conversations)
                } else {
                    val errorMessage = responseBody?.message ?: "获取会话列表失败"

                    // When the API flag reports failure, the server's own message becomes the
                    // exception text so the UI can show it. A fixed fallback is used only when no
                    // message was sent.
                    Log.e(
                        TAG,
                        "Get conversations failed - " +
                                "API returned error: $errorMessage, code: ${responseBody?.code}"
                    )
                    Result.failure(Exception(errorMessage))
                }
            } else {
                // Only 401, 403 and 500 get their own text here. Any other status, such as 404,
                // falls to the else branch, which produces "网络请求失败 (404)".
                val errorMessage = when (response.code()) {

                    401 -> "认证失败，请重新登录后再试"

                    403 -> "权限不足，无法获取会话列表"

                    500 -> "服务器内部错误，请稍后重试"

                    else -> "网络请求失败 (${response.code()})"
                }

                Log.e(TAG, "Get conversations HTTP error: ${response.code()}")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            // The classification below is a case-sensitive substring match on the message, and
            // "timeout" is tested before "network". "timeout" maps to the timeout text, while
            // "Timeout" with a capital T matches neither and gets the generic text.
            Log.e(TAG, "Get conversations exception", e)
            val errorMessage = when {
                e.message?.contains("timeout") == true ->
                    "网络连接超时，请检查网络后重试"
                e.message?.contains("network") == true ->
                    "网络连接失败，请检查网络设置"
                else ->
                    "获取会话列表失败: ${e.message}"
            }
            // Only the original message survives; the caught exception is not attached as the
            // cause of the new one.
            Result.failure(Exception(errorMessage))
        }
    }
    
    /**
     * 获取消息列表
     */
    override suspend fun getMessages(conversationId: String): Result<List<ChatMessage>> = withContext(Dispatchers.IO) {
        // Same two-layer check as getConversations, but each message is mapped relative to the
        // current user, and 404 has its own text.
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                Log.e(TAG, "No auth token available for get messages")
                return@withContext Result.failure(Exception("用户未登录，请先登录后再获取消息"))
            }

            // The id is read before the request so that every returned message can be mapped
            // against the current user.
            val currentUserId = getCurrentUserId()
            Log.d(TAG, "Getting messages for conversation: $conversationId")

            // Issues exactly one request with the fixed arguments null and 50; there is no loop
            // that fetches further pages.
            val response = chatApiService.getMessages(
                conversationId,
                null,
                50
            )

            if (response.isSuccessful) {
                val responseBody = response.body()
                if (isApiResponseSuccessful(responseBody)) {
                    // Null data maps to an empty list, so a conversation with no messages and a
                    // response with no payload look the same to the caller.
                    val messages = responseBody?.data?.map { it.toDomainModel(currentUserId) } ?: emptyList()
                    Log.d(TAG, "Retrieved ${messages.size} messages successfully")
                    Result.success(messages)
                } else {
                    val errorMessage = responseBody?.message ?: "获取消息失败"
                    Log.e(
                        TAG,
                        "Get messages failed - " +
                                "API returned error: $errorMessage, code: ${responseBody?.code}"
                    )
                    Result.failure(Exception(errorMessage))
                }
            } else {
                // Unlike getConversations, a 404 gets a dedicated "conversation does not exist"
                // message here.
                val errorMessage = when (response.code()) {
                    401 -> "认证失败，请重新登录后再试"
                    403 -> "权限不足，无法获取消息"
                    404 -> "聊天会话不存在"
                    500 -> "服务器内部错误，请稍后重试"
                    else -> "网络请求失败 (${response.code()})"
                }

                Log.e(TAG, "Get messages HTTP error: ${response.code()}")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get messages exception", e)
            val errorMessage = when {
                e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
                e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                else -> "获取消息失败: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }
    
    /**
     * 发送消息
     */
    override suspend fun sendMessage(
        chatId: String,
        messageType: MessageType,
        content: String,
        metadata: Map<String, Any>?
    ): Result<ChatMessage> = withContext(Dispatchers.IO) {
        // Checks run in order: token first, then content. Content is checked only after the debug
        // output, and both checks return before any request is built.
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                println("ERROR: No auth token available for send message")
                return@withContext Result.failure(Exception("用户未登录，请先登录后再发送消息"))
            }

            println("DEBUG: Sending message")
            println("DEBUG: Chat ID: $chatId")
            println("DEBUG: Message type: $messageType, content: $content, metadata: $metadata")

            // 验证消息内容
            if (content.isBlank()) {
                // isBlank rejects "", spaces and newline-only content alike, so whitespace-only
                // messages never reach the server.
                println("ERROR: Message content is empty")
                return@withContext Result.failure(Exception("消息内容不能为空"))
            }

            val currentUserId = getCurrentUserId()
            // The wire value of the message type is the enum constant name lowercased, so renaming
            // a MessageType constant changes what the server receives. metadata is passed through
            // as given and may be null.
            val request = SendMessageRequest(
                content = content,
                messageType = messageType.name.lowercase(),
                extraData = metadata
            )

            println("DEBUG: Request body: $request")

            val response = chatApiService.sendMessage(
                chatId,
                request
            )

            println("DEBUG: Response code: ${response.code()}, success: ${response.isSuccessful}")

            if (response.isSuccessful) {
                val responseBody = response.body()
                println("DEBUG: Response body: $responseBody")

                if (isApiResponseSuccessful(responseBody)) {
                    // A response that reports success but carries no data is treated as its own
                    // failure, distinct from an API error.
                    val message = responseBody?.data?.toDomainModel(currentUserId)
                    if (message != null) {
                        println("DEBUG: Message sent successfully - id: ${message.id}")
                        Result.success(message)
                    } else {
                        println(
                            "ERROR: Message sent but response data is null - " +
                                "responseBody=$responseBody, data=${responseBody?.data}, currentUserId=$currentUserId"
                        )
                        Result.failure(Exception("消息发送成功但响应数据异常"))
                    }
                } else {
                    val errorMessage = responseBody?.message ?: "发送消息失败"
                    println(
                        "ERROR: Send message failed - " +
                                "API returned error: $errorMessage, code: ${responseBody?.code}"
                    )
                    Result.failure(Exception(errorMessage))
                }
            } else {
                val errorMessage = when (response.code()) {
                    401 -> "认证失败，请重新登录后再试"
                    403 -> "权限不足，无法发送消息"
                    404 -> "会话不存在"
                    500 -> "服务器内部错误，请稍后重试"
                    else -> "网络请求失败 (${response.code()})"
                }

                println("ERROR: Send message HTTP error: ${response.code()}")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Send message exception", e)
            val errorMessage = when {
                e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
                e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                else -> "发送消息失败: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }
    
    /**
     * 创建会话（订单会话自动查找，帮助会话和运费谈判会话需创建）
     */
    override suspend fun getOrCreateConversation(
        type: ChatType,
        businessId: String,
        participantId: String?
    ): Result<ChatConversation> = withContext(Dispatchers.IO) {
        // Unlike the other methods, this one makes no token check. Every failure collapses into a
        // fixed message, and the server's message and HTTP code are not reported.
        try {
            // 创建或获取会话
            val request = CreateConversationRequest(
                chatType = type.name.lowercase(),
                orderId = businessId,
                targetUserId = participantId.orEmpty()
            )

            // businessId is sent in the request's orderId field for every ChatType, and a null
            // participantId is sent as an empty string. The type is sent as its lowercased
            // constant name.
            val response = chatApiService.createConversation(request)

            if (response.isSuccessful) {
                val responseBody = response.body()
                if (isApiResponseSuccessful(responseBody)) {
                    val currentUserId = getCurrentUserId()
                    val conversation = responseBody?.data?.toDomainModel(currentUserId)
                    if (conversation != null) {
                        Result.success(conversation)
                    } else {
                        Result.failure(Exception("创建会话失败"))
                    }
                } else {
                    Result.failure(Exception("创建会话失败"))
                }
            } else {
                // Every non-2xx status gives the same text; the status code is not kept.
                Result.failure(Exception("网络请求失败"))
            }
        } catch (e: Exception) {
            Result.failure(Exception("创建会话失败: ${e.message}"))
        }
    }
    
    /**
     * 标记消息为已读
     */
    override suspend fun markMessagesAsRead(conversationId: String): Result<Unit> = withContext(Dispatchers.IO) {
        // The local mark is written first so the read state holds whatever the backend does. Every
        // path below returns Result.success, including no token, API error, HTTP error and any
        // exception, so this method never reports failure.
        try {
            // 先保存到本地
            readStatusManager.markConversationAsRead(conversationId)
            Log.d(TAG, "Conversation marked as read locally: $conversationId")

            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                Log.e(TAG, "No auth token available for mark as read")
                return@withContext Result.success(Unit) // 本地标记成功即可返回
            }

            // 尝试标记消息为已读API
            Log.d(TAG, "Attempting to mark conversation as read on backend: $conversationId")

            // The conversation id goes both into the path argument and into the body under the key
            // "conversation_id".
            val request: Map<String, String> = mapOf("conversation_id" to conversationId)
            val response = chatApiService.markConversationAsRead(
                conversationId,
                request
            )

            if (response.isSuccessful) {
                val responseBody = response.body()
                if (isApiResponseSuccessful(responseBody)) {
                    Log.d(TAG, "Conversation marked as read successfully on backend")
                    Result.success(Unit)
                } else {
                    val errorMessage = responseBody?.message ?: "标记已读失败"
                    Log.e(
                        TAG,
                        "Backend mark as read failed - " +
                                "API returned error: $errorMessage, code: ${responseBody?.code}"
                    )
                    // 即使后端标记失败，本地也已标记成功
                    Result.success(Unit)
                }
            } else {
                // This message is built only for the log line below; the returned Result does not
                // carry it.
                val errorMessage = when (response.code()) {
                    401 -> "认证失败"
                    403 -> "权限不足"
                    404 -> "聊天会话不存在"
                    500 -> "服务器内部错误"
                    else -> "网络请求失败 (${response.code()})"
                }

                Log.e(TAG, "Backend mark as read HTTP error: ${response.code()} - $errorMessage")

                // 即使后端标记失败，本地也已标记成功
                Result.success(Unit)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Mark as read exception", e)
            // 不影响用户体验，本地标记已成功
            Result.success(Unit)
        }
    }
    
    /**
     * 获取未读消息数量
     */
    override suspend fun getUnreadCount(): Result<Int> = withContext(Dispatchers.IO) {
        // Calls getConversations, so each call here makes that same network request and applies
        // the same local read reconciliation, which can clear stale local read marks. The total
        // covers only the conversations that single request returns.
        try {
            val conversationsResult = getConversations()
            if (conversationsResult.isSuccess) {
                val conversations = conversationsResult.getOrNull() ?: emptyList()
                // Sums the domain models' unreadCount fields; for example, counts of 2, 0 and 5
                // give 7.
                val totalUnread = conversations.sumOf { it.unreadCount }
                Log.d(TAG, "总未读消息数量: $totalUnread")
                Result.success(totalUnread)
            } else {
                // The failure from getConversations is passed on unchanged, so the caller sees its
                // user-facing message.
                Result.failure(conversationsResult.exceptionOrNull()
                    ?: Exception("获取未读数量失败"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get unread count exception", e)
            Result.failure(Exception("获取未读数量失败: ${e.message}"))
        }
    }
    
    /**
     * 上传单张聊天图片
     */
    override suspend fun uploadImage(
        chatId: String,
        uri: Uri
    ): Result<ImageUploadResponse> = withContext(Dispatchers.IO) {
        // Flow: token check, copy the URI's bytes into a cache file, wrap the file as a multipart
        // part, call the API, delete the file, then apply the usual two-layer response check.
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                println("ERROR: No auth token available for upload image")
                return@withContext Result.failure(Exception("用户未登录，请先登录后再上传图片"))
            }

            // 从URI读取文件
            val inputStream = context.contentResolver.openInputStream(uri)
            val file = java.io.File(context.cacheDir, "chat_${System.currentTimeMillis()}.jpg")
            inputStream?.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            // 创建multipart请求
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The image goes in the form field "file", and chatId is sent alongside as a
            // text/plain part, with null as the third argument.
            val fileBody = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val orderIDBody = chatId.toRequestBody("text/plain".toMediaTypeOrNull())

            println("DEBUG: Uploading image to chat: $chatId")

            // The finally block deletes the temporary file whether the call returns or throws. The
            // request body has already been sent by then, so the file is no longer needed.
            val response = try {
                chatApiService.uploadImage(
                    fileBody,
                    orderIDBody,
                    null
                )
            } finally {
                // 删除临时文件
                file.delete()
            }

            if (response.isSuccessful) {
                val responseBody = response.body()
                if (isApiResponseSuccessful(responseBody)) {
                    val uploadResponse = responseBody?.data
                    if (uploadResponse != null) {
                        println("DEBUG: Image uploaded successfully: ${uploadResponse.url}")
                        Result.success(uploadResponse)
                    } else {
                        println("ERROR: Image uploaded but response data is null")
                        Result.failure(Exception("图片上传成功但响应数据异常"))
                    }
                } else {
                    val errorMessage = responseBody?.message ?: "图片上传失败"
                    println(
                        "ERROR: Upload image failed - " +
                                "API returned error: $errorMessage, code: ${responseBody?.code}"
                    )
                    Result.failure(Exception(errorMessage))
                }
            } else {
                // Beyond the codes shared with the other methods, 413 and 415 get upload-specific
                // messages about file size and format.
                val errorMessage = when (response.code()) {
                    401 -> "认证失败，请重新登录后再试"
                    403 -> "权限不足，无法上传图片"
                    413 -> "图片文件过大，请选择较小的图片"
                    415 -> "不支持的文件格式"
                    500 -> "服务器内部错误，请稍后重试"
                    else -> "网络请求失败 (${response.code()})"
                }

                println("ERROR: Upload image HTTP error: ${response.code()}")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Upload image exception", e)
            val errorMessage = when {
                e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
                e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                else -> "上传图片失败: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }
    
    /**
     * 批量上传聊天图片（最多9张）
     */
    suspend fun uploadImages(chatId: String, uris: List<Uri>): Result<BatchImageUploadResponse> =
        withContext(Dispatchers.IO) {
            // This method has no override modifier, so it is reached through this class's own type
            // rather than through ChatService.
            try {
                // 检查是否有Auth Token
                val authToken = tokenManager.authToken.first()
                if (authToken.isNullOrEmpty()) {
                    println("ERROR: No auth token available for batch upload images")
                    return@withContext Result.failure(Exception("用户未登录，请先登录后再上传图片"))
                }

                // Validation order is token, then an empty list, then the size limit. Ten URIs are
                // rejected, nine are accepted, and none of these checks touches the files.
                if (uris.isEmpty()) {
                    println("ERROR: No images to upload")
                    return@withContext Result.failure(Exception("没有要上传的图片"))
                }

                if (uris.size > 9) {
                    println("ERROR: Too many images: ${uris.size}, max is 9")
                    return@withContext Result.failure(Exception("最多只能上传9张图片"))
                }

                // 转换URI为MultipartBody.Part
                val imageParts = uris.mapIndexed { index, uri ->
                    try {
                        // Each URI is processed on its own. An exception for one image maps that
                        // entry to null, and filterNotNull drops it, so three URIs where the
                        // second fails upload two parts.
                        val inputStream = context.contentResolver.openInputStream(uri)
                        // Adding the index to the name keeps the files of one batch apart even
                        // when they share the same millisecond timestamp.
                        val file = java.io.File(
                            context.cacheDir,
                            "batch_chat_${System.currentTimeMillis()}_$index.jpg"
                        )

                        inputStream?.use { input ->
                            file.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }

                        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                        // Parts use the field name "files", unlike "file" in the single-image
                        // upload.
                        val part = MultipartBody.Part.createFormData(
                            "files",
                            file.name,
                            requestFile
                        )

                        // The pair keeps each file alongside its part so the finally block below
                        // can delete exactly the files that were created.
                        part to file // 保存文件引用以便后续删除
                    } catch (e: Exception) {
                        println("ERROR: Failed to process image $index: ${e.message}")
                        null
                    }
                }.filterNotNull()

                println("DEBUG: Batch uploading ${imageParts.size} images to chat: $chatId")

                val chatIdBody = chatId.toRequestBody("text/plain".toMediaTypeOrNull())
                // The finally block deletes every cached file whether the upload returns or
                // throws.
                val response = try {
                    chatApiService.uploadImages(
                        imageParts.map { it.first },
                        chatIdBody
                    )
                } finally {
                    // 删除所有临时文件
                    imageParts.forEach { (_, file) -> file.delete() }
                }

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (isApiResponseSuccessful(responseBody)) {
                        val batchResponse = responseBody?.data
                        if (batchResponse != null) {
                            // The server can accept only some of the images. A response with
                            // failed entries is still returned as success, and callers must
                            // check the failed list themselves.
                            println("DEBUG: Batch upload successful - ${batchResponse.images.size} images, failed: ${batchResponse.failed}")
                            Result.success(batchResponse)
                        } else {
                            println("ERROR: Batch upload response data is null")
                            Result.failure(Exception("批量上传成功但响应数据异常"))
                        }
                    } else {
                        val errorMessage = responseBody?.message ?: "批量上传图片失败"
                        println(
                            "ERROR: Batch upload images failed - " +
                                    "API returned error: $errorMessage, code: ${responseBody?.code}"
                        )
                        Result.failure(Exception(errorMessage))
                    }
                } else {
                    val errorMessage = when (response.code()) {
                        401 -> "认证失败，请重新登录后再试"
                        403 -> "权限不足，无法上传图片"
                        413 -> "图片文件过大，请选择较小的图片"
                        415 -> "不支持的文件格式"
                        500 -> "服务器内部错误，请稍后重试"
                        else -> "网络请求失败 (${response.code()})"
                    }

                    println("ERROR: Batch upload images HTTP error: ${response.code()}")
                    Result.failure(Exception(errorMessage))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Batch upload images exception", e)
                val errorMessage = when {
                    e.message?.contains("timeout") == true -> "网络连接超时，请检查网络后重试"
                    e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                    else -> "批量上传图片失败: ${e.message}"
                }
                Result.failure(Exception(errorMessage))
            }
        }
    
    /**
     * 获取运费谈判信息
     */
    override suspend fun getOrderNegotiation(orderId: String): OrderNegotiationView? =
        withContext(Dispatchers.IO) {
            // Returns null on every failure: no token, HTTP error, API error, empty data or
            // exception. Callers therefore cannot tell these cases apart, and only the println
            // output records which one happened.
            try {
                // 检查是否有Auth Token
                val authToken = tokenManager.authToken.first()
                if (authToken.isNullOrEmpty()) {
                    println("ERROR: No auth token available for get order negotiation")
                    return@withContext null
                }

                println("DEBUG: Getting order negotiation for orderId: $orderId")
                val response = chatApiService.getOrderNegotiation(orderId)
                if (response.isSuccessful) {
                    val responseBody = response.body()

                    if (isApiResponseSuccessful(responseBody)) {
                        val negotiationResponse = responseBody?.data
                        if (negotiationResponse != null) {
                            // Unlike the chat mappings, this one needs no current-user id.
                            val orderNegotiationView = negotiationResponse.toDomainModel()
                            println("DEBUG: Order negotiation retrieved successfully - orderId: ${orderNegotiationView.orderId}, status: ${orderNegotiationView.status}, originalPrice: ${orderNegotiationView.originalPrice}")
                            orderNegotiationView
                        } else {
                            println(
                                "ERROR: Order negotiation response data is null - " +
                                        "responseBody=$responseBody, data=${responseBody?.data}"
                            )
                            null
                        }
                    } else {
                        val errorMessage = responseBody?.message ?: "获取运费谈判信息失败"
                        println(
                            "ERROR: Get order negotiation failed - " +
                                    "API returned error: $errorMessage, code: ${responseBody?.code}"
                        )
                        null
                    }
                } else {
                    println(
                        "ERROR: Get order negotiation HTTP error: ${response.code()} - " +
                                "responseBody=${response.body()}"
                    )
                    null
                }
            } catch (e: Exception) {
                // The stack trace is cut to its first 300 characters before printing.
                println("ERROR: Get order negotiation exception - " + "type=${e.javaClass.simpleName}, msg=${e.message}, stackTrace=${
                    e.stackTraceToString().take(300)
                }...")
                null
            }
        }

    /**
     * Returns true only when both the HTTP status and the ApiResponse flag report success; every
     * other outcome, thrown exceptions included, becomes false.
     */
    override suspend fun respondToDriverOffer(
        orderId: String,
        driverId: String,
        responseType: PriceResponseType,
        price: Double?,
        note: String?
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                println("ERROR: No auth token available for respond to driver offer")
                return@withContext false
            }

            println(
                "DEBUG: Responding to driver offer - orderId: $orderId, driverId: $driverId, " +
                        "responseType: $responseType, price: $price, note: $note"
            )
            // responseType is sent as its constant name unchanged, not lowercased as chat and
            // message types are. A null note becomes an empty string, and a null price is passed
            // as null.
            val request = com.sydetor.customer.data.model.RespondToOfferRequest(
                driverId = driverId,
                responseType = responseType.name,
                price = price,
                notes = note.orEmpty()
            )
            val response = chatApiService.respondToDriverOffer(orderId, request)
            // The body is read even when the HTTP status failed. Retrofit gives a null body for
            // non-2xx responses, so the flag then becomes false and the message falls back to the
            // default text.
            val isSuccess = response.isSuccessful
            val responseBody = response.body()
            val success =
                responseBody?.isSuccess() ?: false

            if (isSuccess && success) {
                println("DEBUG: Driver offer response successful - orderId: $orderId, driverId: $driverId, message: ${responseBody?.message ?: "N/A"}")
                true
            } else {
                val errorMessage = responseBody?.message ?: "响应司机报价失败"
                println(
                    "ERROR: Respond to driver offer failed - " +
                            "isSuccess=$isSuccess, responseBody.success=$success, " +
                            "message=$errorMessage, code=${responseBody?.code}"
                )
                false
            }
        } catch (e: Exception) {
            println(
                "ERROR: Respond to driver offer exception - " +
                        "type=${e.javaClass.simpleName}, msg=${e.message}, stackTrace=${e.stackTraceToString().take(200)}..."
            )
            // Any exception ends as false, with the cause visible only in the printed output,
            // where the stack trace is cut to 200 characters.
            false
        }
    }
    
    /**
     * 最终确认谈判金额
     */
    override suspend fun finalizeOrderNegotiation(
        orderId: String,
        driverId: String,
        finalPrice: Double
    ): Boolean = withContext(Dispatchers.IO) {
        // Mirrors respondToDriverOffer: token check, one request, and true only when both the HTTP
        // status and the ApiResponse flag succeed.
        try {
            // 检查是否有Auth Token
            val authToken = tokenManager.authToken.first()
            if (authToken.isNullOrEmpty()) {
                println("ERROR: No auth token available for finalize negotiation")
                return@withContext false
            }

            println("DEBUG: Finalizing negotiation - orderId: $orderId, driverId: $driverId, finalPrice: $finalPrice")

            // finalPrice is sent as given; this method makes no range or sign check on it.
            val request = com.sydetor.customer.data.model.FinalizeOrderRequest(
                driverId = driverId,
                finalPrice = finalPrice
            )

            val response = chatApiService.finalizeOrderNegotiation(orderId, request)
            val isSuccess = response.isSuccessful
            val responseBody = response.body()
            val success =
                responseBody?.isSuccess() ?: false

            // Both flags must hold. A 2xx response whose body is missing or reports failure still
            // yields false.
            if (isSuccess && success) {
                println("DEBUG: Negotiation finalized successfully - orderId: $orderId, driverId: $driverId, finalPrice: $finalPrice, message: ${responseBody?.message ?: "N/A"}")
                true
            } else {
                val errorMessage = responseBody?.message ?: "确认谈判金额失败"
                println(
                    "ERROR: Finalize negotiation failed - " +
                            "isSuccess=$isSuccess, responseBody.success=$success, " +
                            "message=$errorMessage, code=${responseBody?.code}"
                )
                false
            }
        } catch (e: Exception) {
            println(
                "ERROR: Finalize negotiation exception - " +
                        "type=${e.javaClass.simpleName}, msg=${e.message}, stackTrace=${e.stackTraceToString().take(200)}..."
            )
            // Exceptions become false, so callers cannot tell a network failure from a rejected
            // confirmation.
            false
        }
    }
}
