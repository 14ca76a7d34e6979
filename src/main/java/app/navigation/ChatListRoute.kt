/*
 * Registers the message-list destination and turns its two callbacks into navigation. Back pops
 * one level up, and choosing a conversation pushes the chat destination built from its chat type,
 * target id and order number. The list's ViewModel is obtained through Hilt for this back stack
 * entry.
 */
package app.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.sydetor.customer.ui.screen.chat.ChatListScreen

/**
 * ChatListRoute - 处理消息列表页面的导航
 * 负责消息列表页面的路由和导航逻辑
 */
class ChatListRoute(private val navController: NavHostController) {

    /**
     * 注册消息列表页面路由
     */
    fun register(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(ChatRoutes.ChatList.route) { backStackEntry ->
            ChatListScreen(
                onBack = remember(navController) { { navigateBack(navController) } },
                onNavigateToChat = remember(navController) { { chatType: String, targetId: String, orderNumber: String ->
                    navigateToChat(navController, chatType, targetId, orderNumber)
                } },
                viewModel = hiltViewModel()
            )
        }
    }

    /**
     * 导航到聊天页面
     */
    private fun navigateToChat(navController: NavHostController, chatType: String, targetId: String, orderNumber: String) {
        // createRoute joins the three values into one route string, so each conversation opens as
        // a new entry stacked on top of the list.
        navController.navigate(ChatRoutes.Chat.createRoute(chatType, targetId, orderNumber))
    }

    /**
     * 从消息列表页面返回
     */
    private fun navigateBack(navController: NavHostController) {
        navController.navigateUp()
    }
}
