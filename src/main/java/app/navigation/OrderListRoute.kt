package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.order.OrderListViewModel
import com.sydetor.customer.ui.screen.order.drawOrderListScreen

/**
 * Order list screen route configuration function class
 */
class OrderListRoute(private val navController: NavHostController) : ComposableContent {

    /**
     * Invokes the composable to build the UI
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Create and get OrderListViewModel instance
        val viewModel: OrderListViewModel = hiltViewModel<OrderListViewModel>()

        // Create Screen using ViewModel
        drawOrderListScreen(
            viewModel,
            { orderId ->
                navController.navigate(ChatRoutes.OrderDetail.createRoute(orderId))
            },
            { orderId ->
                navController.navigate(ChatRoutes.Order.createRoute(orderId))
            },
            { orderId ->
                navController.navigate(ChatRoutes.OrderById.createRoute(orderId))
            },
            { chatType, targetId, orderNumber ->
                navController.navigate(ChatRoutes.Chat.createRoute(chatType, targetId, orderNumber))
            },
            { navController.popBackStack() }
        )
    }
}
