package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Screen
import com.sydetor.customer.ui.screen.order.OrderListScreen
import com.sydetor.customer.ui.screen.order.OrderListViewModel

/**
 * Order list route NavHost composable.
 */class OrderListRouteContent(private val navController: NavController, private val selectedTab: MutableIntState) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: OrderListViewModel = hiltViewModel()
        val onOrderDetail: (String) -> Unit = { navController.navigate(Screen.OrderDetail.createRoute(it)) }
        val onOrderRoute: (String) -> Unit = { navController.navigate(Screen.OrderRoute.createRoute(it)) }
        val onOrderNumber: (String) -> Unit = { navController.navigate(Screen.OrderNumber.createRoute(it)) }
        // Arguments go to Screen.Chat.createRoute in the same order they arrive.
        val onChat: (String, String, String) -> Unit = { chatType, targetId, orderNumber ->
            navController.navigate(Screen.Chat.createRoute(chatType, targetId, orderNumber))
        }
        // Resets the bar to the home tab (index 0) before navigating, so highlight and route
        // agree.
        val onNavigate: () -> Unit  = {
            selectedTab.intValue = 0
            navController.navigate("home")
        }
        OrderListScreen(viewModel, onOrderDetail, onOrderRoute, onOrderNumber, onChat, onNavigate)
    }
}
