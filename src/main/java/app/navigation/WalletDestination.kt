/*
 * Supplies the wallet screen's navigation content with a WalletViewModel scoped to this back stack
 * entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.wallet.WalletViewModel

/**
 * WalletScreen receives the whole controller instead of separate back or navigation callbacks.
 */
fun walletDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val viewModel: WalletViewModel = hiltViewModel()
        com.sydetor.customer.ui.screen.wallet.WalletScreen(navController, viewModel)
    }
