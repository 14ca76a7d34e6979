package com.sydetor.customer.ui.screen.chat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.repository.ChatRepositoryImpl
import com.sydetor.customer.domain.model.ChatConversation
import com.sydetor.customer.push.UnifiedMessageReceiver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 消息列表：加载会话列表，收到聊天推送时刷新
 */
@HiltViewModel
class ChatListViewModel @Inject constructor(
    private val chatRepository: ChatRepositoryImpl,
    private val unifiedMessageReceiver: UnifiedMessageReceiver
) : ViewModel() {

    private val _conversations = MutableStateFlow<List<ChatConversation>>(emptyList())
    val conversations: StateFlow<List<ChatConversation>> = _conversations.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    init {
        viewModelScope.launch {
            unifiedMessageReceiver.messageFlow.collect { message ->
                if (message.type == "chat_message") {
                    refreshConversations()
                }
            }
        }
    }

    /**
     * 重新拉取会话列表；失败时保留旧列表并记录错误
     */
    suspend fun refreshConversations() {
        _isLoading.value = true
        chatRepository.getConversations()
            .onSuccess { list ->
                _conversations.value = list
                _errorMessage.value = null
            }
            .onFailure { e ->
                Log.e("ChatListViewModel", "加载会话列表失败", e)
                _errorMessage.value = e.message ?: "加载会话列表失败"
            }
        _isLoading.value = false
    }
}
