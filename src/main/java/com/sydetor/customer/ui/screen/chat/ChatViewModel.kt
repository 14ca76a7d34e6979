/*
 * Holds the state of one chat screen for a single order conversation and exposes it as a read-only
 * StateFlow plus a separate stream of read-receipt events. The screen calls initializeChat first.
 * That call checks the stored auth token, loads the order for its addresses, then gets or creates
 * the conversation and saves its id. Every later action depends on that id: loading, sending text
 * or images, marking as read and reacting to pushes. Pushes are taken from UnifiedMessageReceiver
 * for as long as the view model lives, but only those for the saved conversation trigger a reload
 * and a read mark.
 */
package com.sydetor.customer.ui.screen.chat

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ChatService
import app.api.OrderService
import app.push2.UnifiedPushMessage
import logging.AppLogger
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.model.ChatType
import com.sydetor.customer.push.UnifiedMessageReceiver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val chatRepository: ChatService,
    private val orderRepository: OrderService,
    private val tokenManager: TokenManager,
    private val unifiedMessageReceiver: UnifiedMessageReceiver
) : ViewModel() {

    /**
     * Each update reads the current value, changes fields with copy and writes it back, so other
     * fields survive. Because these lines run in viewModelScope, they run on the main thread and
     * don't interleave with one another.
     */
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()
    
    /**
     * Carries the id of a conversation that the server accepted as read. A MutableSharedFlow built
     * with no arguments has no replay, so an emit made while nobody collects is not kept for later
     * subscribers.
     */
    private val _onMessagesMarkedAsRead = MutableSharedFlow<String>()
    val onMessagesMarkedAsRead: SharedFlow<String> = _onMessagesMarkedAsRead.asSharedFlow()

    /**
     * Stays null until getOrCreateConversation succeeds. While null, loading, sending and read
     * marking return early, and pushes are ignored.
     */
    private var currentConversationId: String? = null

    /**
     * Remembered so retryInitialize can repeat the last call. Before any initializeChat these hold
     * CUSTOMER_SERVICE and two empty strings.
     */
    private var currentChatType: ChatType = ChatType.CUSTOMER_SERVICE
    private var currentTargetId: String = ""
    private var currentOrderNumber: String = ""

    init {
        observeUnifiedMessages()
    }
    
    private fun observeUnifiedMessages() {
        // The collector runs until viewModelScope is cancelled, so pushes arriving before
        // initialization are seen but dropped by the id check.
        viewModelScope.launch {
            unifiedMessageReceiver.messageFlow.collect { message ->
                val messageType = message.type
                // Any other message type is skipped without touching state.
                if (messageType != "chat_message") return@collect
                handleChatPushMessage(message)
            }
        }
    }

    private suspend fun handleChatPushMessage(message: UnifiedPushMessage) {
        // A push without a conversation_id entry is ignored. toString() allows the value to be of
        // any type.
        val conversationId = message.data["conversation_id"]?.toString() ?: return
        // This also returns while no conversation is open, since a non-null id never equals null.
        if (conversationId != currentConversationId) {
            return
        }
        // 当前会话收到新消息：刷新列表并标记已读
        loadMessages()
        // Both calls only launch coroutines, so the read mark may reach the server before the
        // reload finishes.
        markCurrentConversationAsRead()
    }

    private fun loadMessages() {
        // Reading the id here means a reload always targets the conversation open at call time.
        val convId = currentConversationId ?: return
        viewModelScope.launch {
            try {
                val result = chatRepository.getMessages(convId)
                if (result.isSuccess) {
                    // A success that carries null is shown as an empty list, not as an error.
                    val messages = result.getOrNull() ?: emptyList()
                    // 按发送时间升序排序
                    val sortedMessages = messages.sortedBy { it.sentAt }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        messages = sortedMessages,
                        error = null
                    )
                    AppLogger.d("ChatViewModel: Loaded ${sortedMessages.size} messages, sorted by time")
                } else {
                    // This and the catch below are the paths that clear isLoading after
                    // initialization or an image send when loading fails.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = result.exceptionOrNull()?.message ?: "加载消息失败"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "加载消息失败: ${e.message}"
                )
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * Shows the loading state at once, then runs in this order: token check, order lookup,
     * conversation lookup, message load and read mark. Calling it again reruns everything and
     * replaces the saved id.
     */
    fun initializeChat(chatType: ChatType, targetId: String, orderNumber: String) {
        AppLogger.d("ChatViewModel: initializeChat called with chatType=$chatType, targetId=$targetId, orderNumber=$orderNumber")
        
        currentChatType = chatType
        currentTargetId = targetId
        currentOrderNumber = orderNumber

        // 重置状态
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            error = null
        )

        viewModelScope.launch {
            try {
                // 首先验证认证状态
                val token = tokenManager.authToken.first()
                val userId = tokenManager.userId.first()
                val hasToken = !token.isNullOrEmpty()
                val tokenLength = token?.length ?: 0
                AppLogger.d("ChatViewModel: Token status - exists: $hasToken, length: $tokenLength")
                AppLogger.d("ChatViewModel: User ID: $userId")
                
                // Without a token, the chat stops before any network call and leaves the saved id
                // unchanged.
                if (token.isNullOrEmpty()) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "用户未登录，请先登录后再使用聊天功能"
                    )
                    return@launch
                }
                
                // 获取订单信息以显示地址
                AppLogger.d("ChatViewModel: Getting order details for orderNumber: $orderNumber")
                // A failed order lookup is only logged. The chat still opens and keeps any
                // orderInfo already set.
                val orderResult = orderRepository.getOrderById(orderNumber)
                if (orderResult.isSuccess) {
                    val order = orderResult.getOrNull()
                    _uiState.value = _uiState.value.copy(orderInfo = order)
                    AppLogger.d("ChatViewModel: Order info loaded - origin: ${order?.originAddress}, destination: ${order?.destinationAddress}")
                } else {
                    AppLogger.w("ChatViewModel: Failed to load order details: ${orderResult.exceptionOrNull()?.message}")
                }

                AppLogger.d("ChatViewModel: Getting or creating conversation...")
                // The order number, the target and the chat type together select the conversation
                // on the server.
                val result = chatRepository.getOrCreateConversation(chatType, orderNumber, targetId)
                if (result.isSuccess) {
                    val conversation = result.getOrNull()
                    // A success carrying null leaves the id null, so the loadMessages and
                    // read-mark calls below return without a request.
                    currentConversationId = conversation?.id
                    AppLogger.d("ChatViewModel: Conversation created/found with id=$currentConversationId")
                    
                    // 提取参与人信息
                    _uiState.value = _uiState.value.copy(
                        participantAvatar = conversation?.participantAvatar,
                        participantName = conversation?.participantName
                    )
                    AppLogger.d("ChatViewModel: Participant avatar=${conversation?.participantAvatar}, name=${conversation?.participantName}")

                    // isLoading set at the start is cleared inside loadMessages, not here.
                    loadMessages()

                    // 标记会话消息已读
                    markCurrentConversationAsRead()
                } else {
                    val exception = result.exceptionOrNull()
                    AppLogger.i("ChatViewModel: Failed to create conversation: ${exception?.message}")
                    // The raw message is matched by substring; an exception text containing "401"
                    // becomes the re-login message. Checks run top to bottom, so the first match
                    // wins.
                    val errorMessage = when {
                        exception?.message?.contains("401") == true -> "认证失败，请重新登录后再试"
                        exception?.message?.contains("网络请求失败") == true -> "网络连接失败，请检查网络后重试"
                        else -> exception?.message ?: "创建聊天会话失败"
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
            } catch (e: Exception) {
                AppLogger.e(e, "ChatViewModel: Exception in initializeChat: ${e.message}")
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "初始化聊天失败: ${e.message}"
                )
            }
        }
    }

    fun markCurrentConversationAsRead() {
        val conversationId = currentConversationId
        // An empty string counts as missing, just like null.
        if (!conversationId.isNullOrEmpty()) {
            viewModelScope.launch {
                try {
                    AppLogger.d("📖 ChatViewModel: 开始标记会话已读: $conversationId")
                    val result = chatRepository.markMessagesAsRead(conversationId)
                    if (result.isSuccess) {
                        AppLogger.d("✅ ChatViewModel: 会话标记已读成功")
                        // Emitted only after the server reports success; failures are logged and
                        // produce no event.
                        _onMessagesMarkedAsRead.emit(conversationId)
                    } else {
                        val error = result.exceptionOrNull()?.message ?: "标记已读失败"
                        AppLogger.i("❌ ChatViewModel: 标记已读失败: $error")
                    }
                } catch (e: Exception) {
                    AppLogger.e(e, "❌ ChatViewModel: 标记已读异常: ${e.message}")
                }
            }
        } else {
            AppLogger.w("🚨 ChatViewModel: 尝试标记已读，但会话ID为空")
        }
    }
    
    /**
     * 退出页面前标记消息已读（在可挂起上下文中调用，等待完成）
     */
    suspend fun markMessagesAsReadBeforeLeave(): Result<Unit> {
        // Unlike the other two read-mark methods, this one suspends until the server answers, so a
        // caller can wait before leaving.
        val conversationId = currentConversationId
        if (conversationId.isNullOrEmpty()) {
            AppLogger.w("🚨 ChatViewModel: 离开前尝试标记已读，但会话ID为空")
            // No open conversation counts as success, so leaving is never blocked.
            return Result.success(Unit)
        }
        return try {
            AppLogger.d("📤 ChatViewModel: 离开前标记消息已读: $conversationId")
            val result = chatRepository.markMessagesAsRead(conversationId)
            if (result.isSuccess) {
                // The repository result is returned unchanged after the event, so callers see the
                // server outcome.
                _onMessagesMarkedAsRead.emit(conversationId)
            }
            result
        } catch (e: java.util.concurrent.CancellationException) {
            AppLogger.w("⚠️ ChatViewModel: 离开前标记已读被取消: ${e.message}")
            Result.failure(e)
        } catch (e: Exception) {
            AppLogger.e(e, "❌ ChatViewModel: 离开前标记已读异常: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * 退出页面时标记消息已读（fire-and-forget，用于无需等待完成的场景）
     */
    fun markMessagesAsReadOnExit() {
        // Same request and event as markCurrentConversationAsRead but with its own log texts. The
        // caller does not wait, and the launch ends if viewModelScope is cancelled.
        val conversationId = currentConversationId
        if (!conversationId.isNullOrEmpty()) {
            viewModelScope.launch {
                try {
                    AppLogger.d("📤 ChatViewModel: 退出时标记消息已读: $conversationId")
                    val result = chatRepository.markMessagesAsRead(conversationId)
                    if (result.isSuccess) {
                        AppLogger.d("✅ ChatViewModel: 退出时标记已读成功")
                        _onMessagesMarkedAsRead.emit(conversationId)
                    } else {
                        val error = result.exceptionOrNull()?.message ?: "退出时标记已读失败"
                        AppLogger.i("❌ ChatViewModel: 退出时标记已读失败: $error")
                    }
                } catch (e: Exception) {
                    AppLogger.e(e, "❌ ChatViewModel: 退出时标记已读异常: ${e.message}")
                }
            }
        } else {
            AppLogger.w("🚨 ChatViewModel: 退出时尝试标记已读，但会话ID为空")
        }
    }
    
    /**
     * 刷新订单信息
     */
    fun refreshOrderInfo() {
        // Relies on the order number saved by initializeChat; before that it is empty and nothing
        // is requested.
        if (currentOrderNumber.isEmpty()) {
            AppLogger.w("🚨 ChatViewModel: 无法刷新订单信息，订单号为空")
            return
        }
        
        viewModelScope.launch {
            try {
                AppLogger.d("🔄 ChatViewModel: 刷新订单信息: $currentOrderNumber")
                
                val orderResult = orderRepository.getOrderById(currentOrderNumber)
                if (orderResult.isSuccess) {
                    val order = orderResult.getOrNull()
                    // Only orderInfo is replaced, leaving isLoading and error as they were, so a
                    // failed refresh shows no error and keeps the old order.
                    _uiState.value = _uiState.value.copy(orderInfo = order)
                    AppLogger.d("✅ ChatViewModel: 订单信息刷新成功, paymentStatus=${order?.paymentStatus}")
                } else {
                    AppLogger.w("❌ ChatViewModel: 刷新订单信息失败: ${orderResult.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                AppLogger.e(e, "❌ ChatViewModel: 刷新订单信息异常: ${e.message}")
            }
        }
    }
    
    fun retryInitialize() {
        // Repeats initialization with the last arguments, including after a failure that left the
        // id null.
        initializeChat(currentChatType, currentTargetId, currentOrderNumber)
    }
    
    fun sendImageMessage(imageUri: Uri) {
        // With no open conversation the image is dropped silently, and no loading state is shown.
        val conversationId = currentConversationId ?: return
        
        // Image sending uses isLoading, not isSending. On success it stays true until the reload
        // started by loadMessages completes.
        _uiState.value = _uiState.value.copy(isLoading = true)
        
        viewModelScope.launch {
            try {
                // Step 1: Upload image to get file URL
                val uploadResult = chatRepository.uploadImage(conversationId, imageUri)
                if (uploadResult.isSuccess) {
                    val upload = uploadResult.getOrNull()
                    if (upload != null) {
                        // Step 2: Send message with image URL
                        val sendResult = chatRepository.sendMessage(
                            conversationId,
                            com.sydetor.customer.domain.model.MessageType.IMAGE,
                            upload.url,
                            mapOf(
                                "url" to upload.url,
                                "thumbnail_url" to upload.thumbnailUrl,
                                "file_size" to upload.fileSize.toString(),
                                "mime_type" to upload.mimeType
                            )
                        )
                        
                        // Every failure branch below clears isLoading itself, because none of them
                        // reaches loadMessages.
                        if (sendResult.isSuccess) {
                            // Reload messages to show the new image message
                            loadMessages()
                        } else {
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                error = sendResult.exceptionOrNull()?.message ?: "发送图片消息失败"
                            )
                        }
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = "图片上传成功但响应数据为空"
                        )
                    }
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = uploadResult.exceptionOrNull()?.message ?: "图片上传失败"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "发送图片消息失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Text messages need an open conversation and content that is not blank; "   " sends nothing.
     */
    fun sendMessage(content: String) {
        val conversationId = currentConversationId ?: return
        if (content.isBlank()) return
        
        _uiState.value = _uiState.value.copy(isSending = true)
        
        viewModelScope.launch {
            try {
                val result = chatRepository.sendMessage(
                    conversationId,
                    com.sydetor.customer.domain.model.MessageType.TEXT,
                    content,
                    null
                )
                
                // loadMessages only launches the reload, so isSending turns false right away,
                // before the new message appears in the list.
                if (result.isSuccess) {
                    // Reload messages to show the new message
                    loadMessages()
                    _uiState.value = _uiState.value.copy(isSending = false)
                } else {
                    _uiState.value = _uiState.value.copy(
                        isSending = false,
                        error = result.exceptionOrNull()?.message ?: "发送消息失败"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSending = false,
                    error = "发送消息失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * Kept as a no-op; calling it changes no state and emits nothing.
     */
    fun clearReadMarkEvent() {
        // 事件已自动清理，无需手动操作
    }
}
