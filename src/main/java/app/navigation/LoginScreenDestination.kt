/*
 * Shows the login screen for a navigation destination, with its view model from Hilt, and turns
 * the screen's callbacks into calls on the shared NavHostController. Register and welcome just
 * push their routes. A successful login first asks the main view model to start the WebSocket
 * connection and then moves to home.
 */
package app.navigation

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.auth.LoginScreen
import com.sydetor.customer.ui.screen.auth.LoginViewModel
import com.sydetor.customer.ui.viewmodel.MainViewModel

/**
 * Destination for Login Screen.
 */
class LoginScreenDestination(
    private val mainViewModel: MainViewModel,
    private val replyHandler: NavHostController
) : ComposableContent {
    @Composable override fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Scoped by default to this back stack entry, so the view model lives as long as the login
        // destination does.
        val loginViewModel: LoginViewModel = hiltViewModel()
        LoginScreen(
            viewModel = loginViewModel,
            navigateToRegister = {
                replyHandler.navigate(ForgotPasswordStep.Register.route)
            },
            onLoginSuccess = {
                Log.d("AppNavGraph", "Login successful, navigating to home and triggering WebSocket connection.")
                mainViewModel.triggerWebSocketConnection()
                replyHandler.navigate(ForgotPasswordStep.Home.route) {
                    // The inclusive pop removes login itself, so pressing back on home cannot
                    // reopen the login form.
                    popUpTo(ForgotPasswordStep.Login.route) { inclusive = true }
                    launchSingleTop = true
                }
            },
            navigateToWelcome = {
                replyHandler.navigate(ForgotPasswordStep.Welcome.route)
            }
        )
    }
}
