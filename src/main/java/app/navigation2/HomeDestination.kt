/*
 * Hosts the home tab's screen and turns each of its navigation callbacks into a route change. Most
 * callbacks push a screen route onto navController. The orders and profile callbacks first write a
 * tab index into the shared tabState, then navigate parentNavController to a literal tab route.
 * Search also clears the back stack above the graph's start destination.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.navigation.Screen.AuthRouteProvider
import app.navigation.Screen.Chat
import app.navigation.Screen.Checkout
import app.navigation.Screen.OrderDetail
import app.navigation.Screen.Search
import app.navigation.Screen.Settings
import app.navigation.Screen.Support
import com.sydetor.customer.ui.screen.home.HomeScreen
import com.sydetor.customer.ui.screen.home.HomeViewModel
import com.sydetor.customer.ui.viewmodel.MainViewModel

class HomeDestination(
    private val navController: NavController,
    private val tabState: MutableIntState,
    private val parentNavController: NavController,
    private val mainViewModel: MainViewModel
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // hiltViewModel resolves from the current ViewModelStoreOwner, so inside a NavHost
        // destination the view model is scoped to this back stack entry and survives
        // recomposition.
        val homeViewModel = hiltViewModel<HomeViewModel>()

        // Tab switches go through parentNavController together with tabState, while screens opened
        // from home are pushed on navController; mainViewModel is passed through as is.
        HomeScreen(
            viewModel = homeViewModel,
            onNavigateToAuth = { navigateToStart(navController) },
            onNavigateToOrders = { selectOrdersTab(parentNavController, tabState) },
            onNavigateToOrderDetail = { orderId -> navigateToOrderDetail(navController, orderId) },
            onNavigateToSettings = { navigateToSettings(navController) },
            onNavigateToProfile = { selectProfileTab(parentNavController, tabState) },
            onNavigateToSupport = { navigateToSupport(navController) },
            onNavigateToChat = { chatType, targetId, orderNumber ->
                navigateToChat(navController, chatType, targetId, orderNumber)
            },
            onNavigateToCheckout = { navigateToCheckout(navController) },
            onNavigateToSearch = { navigateToSearch(navController) },
            mainViewModel = mainViewModel
        )
    }

    private fun navigateToStart(navController: NavController) {
        navController.navigate(AuthRouteProvider.route())
    }

    /**
     * The index is written before navigating so the selected tab and the route change together;
     * orders is 1 and profile is 3 here, while OrderListDestination writes 0 for home.
     */
    private fun selectOrdersTab(navController: NavController, tabState: MutableIntState) {
        writeNavIntState(tabState, 1)
        navController.navigate("orders")
    }

    private fun navigateToOrderDetail(navController: NavController, orderId: String) {
        navController.navigate(OrderDetail.route(orderId))
    }

    private fun navigateToSettings(navController: NavController) {
        navController.navigate(Settings.route())
    }

    private fun selectProfileTab(navController: NavController, tabState: MutableIntState) {
        writeNavIntState(tabState, 3)
        navController.navigate("profile")
    }

    private fun navigateToSupport(navController: NavController) {
        navController.navigate(Support.route())
    }

    private fun navigateToChat(navController: NavController,
        chatType: String,
        targetId: String,
        orderNumber: String
    ) {
        navController.navigate(Chat.route(chatType, targetId, orderNumber))
    }

    private fun navigateToCheckout(navController: NavController) {
        navController.navigate(Checkout.route())
    }

    private fun navigateToSearch(navController: NavController) {
        navController.navigate(Search.route()) {
            navigateWithPopUpTo(this)
        }
    }

    /**
     * Reads the graph from the class's navController field, not from a parameter; navigateToSearch
     * passes that same controller, so both refer to one graph.
     */
    private fun navigateWithPopUpTo(builder: NavOptionsBuilder) {
        // popUpTo removes every entry above the start destination before Search is pushed, and
        // inclusive = false keeps the start destination itself, so a stack of start, A, B becomes
        // start, Search.
        builder.popUpTo(navController.graph.findStartDestination().id) {
            inclusive = false
        }
    }

}
