/*
 * Refreshes the conversation list, then forces the unread message count to refresh, as one
 * suspending call that runs the two in that order.
 */
package app.navigation2

import com.sydetor.customer.ui.screen.chat.ChatListViewModel
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel

class ChatListRefresher(
    private val chatListViewModel: ChatListViewModel,
    private val unreadMessageViewModel: UnreadMessageViewModel
) {

    suspend operator fun invoke() {
        chatListViewModel.refreshConversations()
        unreadMessageViewModel.forceRefreshUnreadCount()
    }

}
