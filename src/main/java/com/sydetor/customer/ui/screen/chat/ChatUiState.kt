/*
 * Immutable snapshot of the chat screen; every field has a default, so a bare instance means
 * nothing loaded, nothing sending and no messages.
 */
package com.sydetor.customer.ui.screen.chat

import com.sydetor.customer.domain.model.ChatMessage
import com.sydetor.customer.domain.model.Order

data class ChatUiState(
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val messages: List<ChatMessage> = emptyList(),
    val error: String? = null,
    val orderInfo: Order? = null,
    val participantAvatar: String? = null,
    val participantName: String? = null
)
