package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.splash.SplashScreen

/**
 * 启动页面路由配置函数类
 */
class SplashRoute(private val navController: NavHostController) : ComposableContent {
    
    /**
     * Invokes the composable to build the UI
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Leaving the splash screen removes it from the back stack
        SplashScreen(
            {
                navController.navigate(ChatRoutes.Home.route) {
                    // inclusive = true pops the Splash entry itself, not just the entries above
                    // it, so pressing back on Home never reopens the splash screen.
                    popUpTo(ChatRoutes.Splash.route) {
                        inclusive = true
                    }
                }
            },
            {
                navController.navigate(ChatRoutes.Login.route) {
                    // The same pop applies here, so back from Login never returns to splash.
                    popUpTo(ChatRoutes.Splash.route) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
