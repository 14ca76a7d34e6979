/*
 * Shows the detail of one order by reading `orderId`, `autoTriggerPayment` and `openAddFee` from
 * the back stack entry and passing them to `OrderDetailScreen`. Each screen action is a callback
 * that moves through the shared `navController`. Absent arguments become an empty id or false.
 * Navigation to chat and to photos is wrapped so that a failure is logged instead of thrown.
 */
package app.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.payment.PaymentScreenArgsParser
import com.sydetor.customer.ui.screen.order.OrderDetailScreen

/**
 * Order detail screen route configuration function class
 */
class OrderDetailRoute(private val navController: NavHostController) : ComposableContent {
    
    /**
     * Invokes the composable to build the UI
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Get orderId parameter from route
        val orderId = entry.arguments?.getString("orderId") ?: ""
        
        // Get autoTriggerPayment parameter from route
        val autoTriggerPayment = entry.arguments?.getBoolean("autoTriggerPayment") ?: false

        // Get openAddFee parameter from route
        val openAddFee = entry.arguments?.getBoolean("openAddFee") ?: false
        
        println("AppNavGraph: Creating OrderDetailScreen for orderId=$orderId, autoTriggerPayment=$autoTriggerPayment")
        
        // 直接使用NavController的navigate方法来处理导航
        val navigateToOrderPhotoCallback: (String) -> Unit = { orderId ->
            println("AppNavGraph: OrderDetail navigateToOrderPhoto called with orderId=$orderId")
            try {
                // The lambda parameter shadows the outer `orderId`, so the route uses the id the
                // screen passes in, not the route argument.
                val route = "order_photo/$orderId"
                println("AppNavGraph: OrderDetail generated photo route: $route")
                // `navigate` throws when no destination matches the route; the catch below logs it
                // and leaves the back stack as it was.
                navController.navigate(route)
                println("AppNavGraph: OrderDetail photo navigation call completed")
            } catch (e: Exception) {
                println("AppNavGraph: OrderDetail photo navigation error: ${e.message}")
                e.printStackTrace()
            }
        }
        
        // Create OrderDetailScreen with real data loading
        OrderDetailScreen(
            orderId,
            { navController.popBackStack() },
            // Returns to the existing tracking screen instead of stacking a new one
            {
                // This pops every entry above an existing Tracking entry, keeping that entry
                // (inclusive = false). Together with `launchSingleTop`, this reuses that entry
                // instead of pushing a second Tracking screen.
                navController.navigate(ChatRoutes.Tracking.route) {
                    popUpTo(ChatRoutes.Tracking.route) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            },
            { chatType, targetId, orderNumber ->
                println("AppNavGraph: OrderDetail navigateToChat called with chatType=$chatType, targetId=$targetId, orderNumber=$orderNumber")
                
                // The try covers both building the chat route and navigating, so an exception from
                // either is caught.
                try {
                    val route = ChatRoutes.Chat.createRoute(chatType, targetId, orderNumber)
                    println("AppNavGraph: OrderDetail generated route: $route")
                    
                    navController.navigate(route)
                    println("AppNavGraph: OrderDetail navigation call completed")
                } catch (e: Exception) {
                    println("AppNavGraph: OrderDetail error during navigation: ${e.message}")
                    e.printStackTrace()
                }
            },
            { orderId -> navController.navigate("order_tracking/$orderId") },
            navigateToOrderPhotoCallback.also {
                // `also` only logs the callback and passes the same lambda on unchanged.
                println("AppNavGraph: 创建navigateToOrderPhoto函数: $it")
            },
            autoTriggerPayment, // Pass auto payment parameter
            openAddFee, // Pass open add fee parameter
            { args ->
                navController.navigate("payment/" + Uri.encode(PaymentScreenArgsParser.encode(args)))
            },
            onNavigateToRefunds = { navController.navigate(ChatRoutes.Refunds.route) },
        )
    }
}
