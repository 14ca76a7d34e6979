package com.sydetor.customer.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.repository.ChatRepositoryImpl
import com.sydetor.customer.push.UnifiedMessageReceiver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 未读消息数（消息标签角标）；未登录时为 0；收到聊天推送时重新统计
 */
@HiltViewModel
class UnreadMessageViewModel @Inject constructor(
    private val chatRepository: ChatRepositoryImpl,
    private val tokenManager: TokenManager,
    private val unifiedMessageReceiver: UnifiedMessageReceiver
) : ViewModel() {

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    /** Recounts run one at a time, so an older count that answers late can't overwrite a newer one. */
    private val refreshLock = Mutex()

    init {
        viewModelScope.launch { forceRefreshUnreadCount() }
        viewModelScope.launch {
            unifiedMessageReceiver.messageFlow.collect { message ->
                if (message.type == "chat_message") forceRefreshUnreadCount()
            }
        }
    }

    suspend fun forceRefreshUnreadCount() = refreshLock.withLock {
        if (tokenManager.getValidToken().isNullOrEmpty()) {
            _unreadCount.value = 0
            return@withLock
        }
        chatRepository.getUnreadCount()
            .onSuccess { _unreadCount.value = it }
            .onFailure { Log.e("UnreadMessageVM", "获取未读消息数失败", it) }
    }
}
