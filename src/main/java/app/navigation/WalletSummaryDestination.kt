/*
 * Supplies navigation content that only calls setPaymentPasswordScreen with the controller.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * No view model or arguments are read from the back stack entry here.
 */
fun walletSummaryDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        com.sydetor.customer.ui.screen.wallet.setPaymentPasswordScreen(navController)
    }
