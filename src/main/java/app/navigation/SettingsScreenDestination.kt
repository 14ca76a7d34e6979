/*
 * Hands the whole NavHostController to the settings screen, which does its own navigation. The
 * animation scope and back stack entry go unused.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.settings.settingsScreen

/**
 * Destination for Settings screen.
 */
class SettingsScreenDestination(private val replyHandler: NavHostController) : ComposableContent {
    @Composable override fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        settingsScreen(navController = replyHandler)
    }
}
