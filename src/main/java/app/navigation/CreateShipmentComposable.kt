/*
 * Hosts the create-shipment destination: it gets the screen's view model through Hilt and gives
 * the screen callbacks that each turn a screen event into a navigation call on the held
 * controller. Leaving for order tracking or order detail drops the create-shipment entry from the
 * back stack, and going home clears the whole stack. Payment, address input and address selection
 * push on top, so back returns to the form. Address selection carries the current address as
 * percent-encoded JSON in the route's query.
 */
package app.navigation

import android.net.Uri
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.ui.screen.address.AddressEndpoint
import com.sydetor.customer.ui.screen.address.RouteEndpoint
import com.sydetor.customer.ui.screen.shipment.CreateShipmentScreen
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel

class CreateShipmentComposable(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // hiltViewModel uses the nearest ViewModelStoreOwner, which inside a navigation
        // destination is its back stack entry, so the view model lives as long as that entry.
        val viewModel: CreateShipmentViewModel = hiltViewModel()
        val controller = navController
        // Each callback is wrapped in remember keyed on the controller, so the screen gets the
        // same lambda instances across recompositions and new ones only when the controller
        // changes.
        CreateShipmentScreen(viewModel = viewModel, navController = navController, onAuthNavigateBack = remember(controller) { { navigateBack(controller) } }, onAuthNavigateToHome = remember(controller) { { navigateToHome(controller) } }, onNavigateToPayment = remember(controller) { { paymentArgsJson ->
                    navigateToPayment(controller, paymentArgsJson)
                } }, onNavigateToAddressSelection = remember(controller) { { addressType, currentSelectedAddress ->
                    this@CreateShipmentComposable.onAddressSelected(controller, addressType, currentSelectedAddress)
                } }, onNavigateToAddressInput = remember(controller) { { addressInputType ->
                    this@CreateShipmentComposable.onNavigateToAddressInput(controller, addressInputType)
                } }, onOrderSuccess = remember(controller) { { orderId ->
                    navigateToOrderTracking(controller, orderId)
                } }, onNavigateToOrderDetail = remember(controller) { { orderId ->
                    navigateToOrderDetail(controller, orderId)
                } })
    }

    // Clears the whole back stack before showing the home route
    fun navigateToHome(navController: NavHostController) {
        val routeValue = Screen.Home.route
        navController.navigate(routeValue) {
            popUpTo(0) {
                inclusive = true
            }
        }
    }

    fun navigateToOrderTracking(navController: NavHostController, orderId: String) {
        val routeValue = Screen.OrderTracking.createRoute(orderId)
        navController.navigate(routeValue) {
            // The inclusive pop removes the create-shipment entry as well, so back from tracking
            // skips the finished form.
            popUpTo(Screen.CreateShipment.route) {
                inclusive = true
            }
        }
    }

    fun onNavigateToAddressInput(navController: NavHostController, addressInputType: AddressEndpoint) {
        Log.d("AppNavGraph", "🚀 onNavigateToAddressInput回调被调用")
        Log.d("AppNavGraph", "准备导航到地址输入页面: $addressInputType")
        try {
            // The when has no else branch, so it compiles only while ORIGIN and DESTINATION cover
            // every AddressEndpoint value.
            val route = when (addressInputType) {
                AddressEndpoint.ORIGIN -> "address_input/origin"
                AddressEndpoint.DESTINATION -> "address_input/destination"
            }
            Log.d("AppNavGraph", "导航到路由: $route")
            navController.navigate(route)
            Log.d("AppNavGraph", "✅ 导航调用完成")
        } catch (e: Exception) {
            Log.e("AppNavGraph", "❌ 导航异常: ${e.message}")
            Log.e("AppNavGraph", "异常堆栈: ", e)
        }
    }

    fun navigateBack(navController: NavHostController) {
        navController.popBackStack()
    }

    fun navigateToOrderDetail(navController: NavHostController, orderId: String) {
        val routeValue = Screen.OrderDetail.createRoute(orderId)
        navController.navigate(routeValue) {
            // This uses the same inclusive pop as order tracking, so back from the detail screen
            // does not reopen the form.
            popUpTo(Screen.CreateShipment.route) {
                inclusive = true
            }
        }
    }

    fun navigateToPayment(navController: NavHostController, encodedArgs: String) {
        // encodedArgs is appended unchanged, so it must already be safe as a single path segment;
        // for example "abc" gives "payment/abc".
        navController.navigate("payment/".plus(encodedArgs))
    }

    fun onAddressSelected(navController: NavHostController, addressType: RouteEndpoint, currentSelectedAddress: AddressWithContact?) {
        val addressTypeStr = when (addressType) {
            RouteEndpoint.ORIGIN -> "ORIGIN"
            RouteEndpoint.DESTINATION -> "DESTINATION"
        }
        val currentAddressJson = if (currentSelectedAddress != null) Gson().toJson(currentSelectedAddress) else null
        // With an address, Uri.encode turns the JSON's braces, quotes and slashes into percent
        // escapes, giving address_selection/ORIGIN?currentAddress=%7B...; with null the route is
        // just address_selection/ORIGIN or address_selection/DESTINATION.
        val route = if (currentAddressJson != null) {
            "address_selection/$addressTypeStr?currentAddress=${Uri.encode(currentAddressJson)}"
        } else {
            "address_selection/".plus(addressTypeStr)
        }
        navController.navigate(route)
    }
}
