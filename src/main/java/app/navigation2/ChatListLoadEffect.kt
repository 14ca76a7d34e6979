package app.navigation2

import com.sydetor.customer.ui.screen.chat.ChatListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the chat list conversations.
 */class ChatListLoadEffect(private val chatListViewModel: ChatListViewModel) {
    /**
     * Returns only after refreshConversations completes.
     */
    suspend fun load(scope: CoroutineScope) {
        chatListViewModel.refreshConversations()
    }
}
