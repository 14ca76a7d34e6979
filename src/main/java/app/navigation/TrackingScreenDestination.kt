/*
 * Shows the order-tracking screen for the order id in the back stack entry and wires its callbacks
 * to navigation. The driver chat route is built from the "driver" kind, the driver id and this
 * screen's order id, then turned into a string. Order details and tracking of another order use
 * the target id the screen passes.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.tracking.trackOrderScreen

/**
 * Destination for Premium Order Tracking screen.
 */
class TrackingScreenDestination(private val replyHandler: NavHostController) : ComposableContent {
    @Composable override fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument gives an empty string, and that empty id also goes into chat routes.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        // None of these navigations pop the back stack, so back returns here. The chat callback
        // ignores its second argument.
        trackOrderScreen(
            orderId = orderId, 
            popBackStack = { replyHandler.popBackStack() },
            navigateToDriverChat = { driverId, _ ->
                replyHandler.navigate(ForgotPasswordStep.Chat.createRoute("driver", driverId, orderId).toString())
            },
            navigateToOrderDetails = { targetOrderId ->
                replyHandler.navigate(ForgotPasswordStep.OrderDetail.createRoute(targetOrderId))
            },
            navigateToOrderTracking = { targetOrderId ->
                replyHandler.navigate(ForgotPasswordStep.OrderTracking.createRoute(targetOrderId))
            }
        )
    }
}
