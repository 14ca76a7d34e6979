package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.notification.NotificationSettingsContent
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel

/**
 * Renders NotificationSettingsContent with a hiltViewModel() scoped to this back stack entry.
 * Back pops the entry, which clears that instance.
 */
fun notificationSettingsDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val viewModel: NotificationSettingsViewModel = hiltViewModel()
        NotificationSettingsContent(
            viewModel = viewModel,
            onNavigateBack = { navController.popBackStack() }
        )
    }
