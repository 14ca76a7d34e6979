/*
 * Supplies the debug screen's navigation content, using a MainViewModel passed in by the caller
 * instead of one scoped to this back stack entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.viewmodel.MainViewModel

/**
 * Back pops this entry off the stack.
 */
fun debugDestination(navController: NavHostController, model: MainViewModel): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        com.sydetor.customer.ui.screen.debug.DebugScreen(
            onBackClick = { navController.popBackStack() },
            mainViewModel = model
        )
    }
