package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.sydetor.customer.ui.screen.home.HomeScreen
import com.sydetor.customer.ui.screen.home.HomeViewModel
import com.sydetor.customer.ui.viewmodel.MainViewModel

/**
 * Home route NavHost composable.
 */class HomeRouteContent(private val selectedTab: MutableIntState, private val navController: NavController, private val mainViewModel: MainViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Scoped to this back stack entry, so the same HomeViewModel survives recomposition while
        // the entry stays.
        val viewModel: HomeViewModel = hiltViewModel()
        // Tab indices match the bottom bar order: 0 home, 1 orders, 2 messages, 3 profile.
        val navigateToOrders: () -> Unit = {
            selectedTab.intValue = 1
            navController.navigate("orders")
        }
        val navigateToMessages: () -> Unit = {
            selectedTab.intValue = 2
            navController.navigate("messages")
        }
        // The tab index is set before navigating so the bar highlight changes with the route.
        val navigateToProfile: () -> Unit = {
            selectedTab.intValue = 3
            navController.navigate("profile")
        }
        val navigateToProfileTab: () -> Unit = {
            selectedTab.intValue = 3
            navController.navigate("profile")
        }
        val onOrderOpen: (String) -> Unit = { _ -> }
        val onChatOpened: (String, String, String) -> Unit = { _, _, _ -> }
        HomeScreen(viewModel, {}, navigateToOrders, onOrderOpen, {}, navigateToProfile, navigateToProfileTab, onChatOpened, navigateToMessages, mainViewModel = mainViewModel)
    }
}
