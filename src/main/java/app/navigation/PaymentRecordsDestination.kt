/*
 * Supplies the payment records navigation content, logging before and after composing
 * PaymentRecordsContent and routing order selections to the order detail route.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Both debug logs run on every recomposition, not only on first navigation. Order ids pass to
 * OrderDetailRoute.route unchanged.
 */
fun paymentRecordsDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        android.util.Log.d("AppNavGraph", "Navigating to PaymentRecordsScreen...")
        com.sydetor.customer.ui.screen.payment.PaymentRecordsContent(
            onBack = { navController.popBackStack() },
            onNavigateToOrderDetail = { orderId ->
                navController.navigate(ChatRoutes.OrderDetailRoute.route(orderId))
            }
        )
        android.util.Log.d("AppNavGraph", "PaymentRecordsScreen composable executed.")
    }
