/*
 * Builds the chat screen's navigation content. It reads string arguments from the back stack entry
 * and wires back and payment navigation through the shared NavHostController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.chat.ChatViewModel
import logging.AppLogger

/**
 * A null arguments bundle, or a missing chatType, targetId or orderNumber, becomes an empty string
 * instead of failing. For payment, PaymentScreenArgsParser encodes the args and Uri.encode then
 * escapes them, so reserved characters such as '/' or '?' can't split the "payment/..." route.
 */
fun chatScreenDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        println("AppNavGraph: ChatScreen composable triggered")
        val args = backStackEntry.arguments
        val chatType = args?.getString("chatType") ?: ""
        val targetId = args?.getString("targetId") ?: ""
        val orderNumber = args?.getString("orderNumber") ?: ""
        println("AppNavGraph: ChatScreen parameters - chatType=$chatType, targetId=$targetId, orderNumber=$orderNumber")
        com.sydetor.customer.ui.screen.chat.ChatScreen(
            chatType = chatType,
            targetId = targetId,
            orderNumber = orderNumber,
            navigateBack = { navController.popBackStack() },
            onNavigateToPayment = { paymentArgs ->
                val encodedParams = com.sydetor.customer.ui.payment.PaymentScreenArgsParser.encode(paymentArgs)
                navController.navigate("payment/${android.net.Uri.encode(encodedParams)}")
            },
            viewModel = hiltViewModel<ChatViewModel>()
        )
    }
