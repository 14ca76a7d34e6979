package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.ChatRoutes
import com.sydetor.customer.ui.screen.chat.ChatListScreen
import com.sydetor.customer.ui.screen.chat.ChatListViewModel

/**
 * Messages/chat list route NavHost composable.
 */class ChatListRouteContent(private val navController: NavController, private val selectedTab: MutableIntState) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: ChatListViewModel = hiltViewModel()
        // Keyed on Unit, this refreshes once each time the route enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.refreshConversations()
        }
        // Back goes to home as a forward navigation and selects tab 0 so the bar follows.
        val onBack: () -> Unit = {
            selectedTab.intValue = 0
            navController.navigate("home")
        }
        val onChat: (String, String, String) -> Unit = { chatType, targetId, orderNumber -> navController.navigate(ChatRoutes.Chat.createRoute(chatType, targetId, orderNumber)) }
        ChatListScreen(onBack = onBack, onNavigateToChat = onChat, viewModel = viewModel)
    }
}
