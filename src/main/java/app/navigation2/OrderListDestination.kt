/*
 * Hosts the order list screen and maps its callbacks to navigation. Both order callbacks open the
 * order detail route, and tracking and chat push their own routes onto navController. The back
 * action returns to the home tab by writing index 0 into the shared tabState and navigating
 * parentNavController to "home".
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Screen.Chat
import app.navigation.Screen.OrderById
import app.navigation.Screen.OrderDetail
import app.navigation.Screen.OrderTracking
import com.sydetor.customer.ui.screen.order.OrderListViewModel
import com.sydetor.customer.ui.screen.order.drawOrderListScreen

class OrderListDestination(
    private val navController: NavController,
    private val tabState: MutableIntState,
    private val parentNavController: NavController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val orderListViewModel = hiltViewModel<OrderListViewModel>()
        drawOrderListScreen(
            viewModel = orderListViewModel,
            onNavigateToOrder = { orderId -> navigateToOrderDetail(navController, orderId) },
            onNavigateToOrderDetail = { orderId ->
                navigateToOrderDetail(navController, orderId)
            },
            onNavigateToOrderTracking = { orderId ->
                navigateToOrderTracking(navController, orderId)
            },
            onNavigateToChat = { chatType, targetId, orderNumber ->
                navigateToChat(navController, chatType, targetId, orderNumber)
            },
            onBack = { selectHomeTab(parentNavController, tabState) }
        )
    }

    /**
     * Converts the string id with toLong, which throws NumberFormatException for a value such as
     * "A12"; only numeric ids like "42" reach OrderById.route.
     */
    private fun navigateToOrderById(navController: NavController, orderId: String) {
        navController.navigate(OrderById.route(orderId.toLong()))
    }

    private fun navigateToOrderDetail(navController: NavController, orderId: String) {
        navController.navigate(OrderDetail.route(orderId))
    }

    private fun navigateToOrderTracking(navController: NavController, orderId: String) {
        navController.navigate(OrderTracking.route(orderId))
    }

    private fun navigateToChat(
        navController: NavController,
        chatType: String,
        targetId: String,
        orderNumber: String
    ) {
        navController.navigate(Chat.route(chatType, targetId, orderNumber))
    }

    /**
     * Index 0 and the route "home" are set together, in the same way HomeDestination pairs 1 with
     * "orders" and 3 with "profile".
     */
    private fun selectHomeTab(navController: NavController, tabState: MutableIntState) {
        writeNavIntState(tabState, 0)
        navController.navigate("home")
    }

}
