/*
 * Shows the calling-driver screen for the order whose id comes from the back stack entry's
 * arguments, and maps its callbacks to navigation. Closing pops this entry, while tracking or the
 * receipt replaces it.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.order.CallingDriverScreen

/**
 * Destination for Order Details screen.
 */
class OrderDetailsScreenDestination(private val replyHandler: NavHostController) : ComposableContent {
    @Composable override fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument gives an empty id rather than null.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        // Receipt routes take a Long, so onShowReceipt parses the id, and a non-numeric id makes
        // parseLong throw.
        CallingDriverScreen(
            orderId = orderId,
            onClose = { replyHandler.popBackStack() },
            onTrackOrder = { id ->
                replyHandler.navigate(ForgotPasswordStep.OrderTracking.createRoute(id)) {
                    // The inclusive pop drops this details entry, so back from tracking skips it.
                    popUpTo(ForgotPasswordStep.OrderDetails.createRoute(id)) { inclusive = true }
                }
            },
            onShowReceipt = { id ->
                replyHandler.navigate(ForgotPasswordStep.Receipt.createRoute(java.lang.Long.parseLong(id))) {
                    popUpTo(ForgotPasswordStep.OrderDetails.createRoute(id)) { inclusive = true }
                }
            }
        )
    }
}
