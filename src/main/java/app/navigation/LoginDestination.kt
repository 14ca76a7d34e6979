/*
 * Supplies the auth screen's navigation content: success moves to home, and back simply pops.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

fun loginDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        com.sydetor.customer.ui.screen.auth.AuthScreen(
            onAuthSuccess = {
                navController.navigate(ChatRoutes.HomeRoute.route()) {
                    // Popping up to and including the login route means back from home won't
                    // return to the login screen.
                    popUpTo(ChatRoutes.LoginRoute.route()) { inclusive = true }
                }
            },
            onBack = { navController.popBackStack() }
        )
    }
