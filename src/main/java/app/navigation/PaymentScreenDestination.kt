/*
 * Shows the payment screen with the raw encoded-arguments string from the back stack entry, and
 * picks the next order screen once an order is placed. Every branch pops payment inclusively with
 * launchSingleTop, so back never returns to checkout.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.payment.PaymentScreen

/**
 * Destination for Payment/Checkout screen.
 */
class PaymentScreenDestination(private val replyHandler: NavHostController) : ComposableContent {
    @Composable override fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument becomes an empty string, which the screen receives undecoded.
        val jsonParams = backStackEntry.arguments?.getString("encodedArgs") ?: ""
        // This goes to standard output, not through Log.
        println("AppNavGraph: Creating PaymentScreen for args=$jsonParams")
        
        PaymentScreen(
            jsonParams = jsonParams,
            onNavigateBack = { replyHandler.popBackStack() },
            onOrderPlaced = { orderId, orderArgs ->
                // A driver that still has to be called opens the order details screen, otherwise tracking;
                // the payment screen is removed from the back stack either way
                val shouldCallDriver = orderArgs?.get("should_call_driver") as? Boolean ?: false
                val fromOrderCreation = orderArgs?.get("from_order_creation") as? Boolean ?: false
                val driverAssigned = orderArgs?.get("driver_assigned") as? Boolean ?: false

                if (shouldCallDriver || fromOrderCreation) {
                    // For example, should_call_driver true with driver_assigned true goes straight
                    // to tracking, while driver_assigned false or absent opens order details.
                    // Flags that are missing or not Boolean count as false.
                    if (driverAssigned) {
                        replyHandler.navigate(ForgotPasswordStep.OrderTracking.createRoute(orderId)) {
                            popUpTo(ForgotPasswordStep.Payment.route) { inclusive = true }
                            launchSingleTop = true
                        }
                    } else {
                        replyHandler.navigate(ForgotPasswordStep.OrderDetails.createRoute(orderId)) {
                            popUpTo(ForgotPasswordStep.Payment.route) { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                } else {
                    // No flag set, for example when orderArgs is null, leads to tracking whatever
                    // driver_assigned says.
                    replyHandler.navigate(ForgotPasswordStep.OrderTracking.createRoute(orderId)) {
                        popUpTo(ForgotPasswordStep.Payment.route) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}
