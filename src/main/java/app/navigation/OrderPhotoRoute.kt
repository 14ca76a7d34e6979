package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import app.refund.ui.PhotoOrderScreen

/**
 * Order photo screen route configuration function class
 */
class OrderPhotoRoute(private val navController: NavHostController) : ComposableContent {
    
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
        // A missing orderId argument becomes an empty string, so the screen is still shown and
        // OrderPhotoScreen receives the empty value.
        println("AppNavGraph: Creating OrderPhotoScreen for orderId=$orderId")
        
        // Create OrderPhotoScreen
        PhotoOrderScreen(
            orderId,
            { navController.popBackStack() },
            hiltViewModel(),
        )
    }
}
