package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel

/**
 * hiltViewModel() inside a navigation destination is scoped to its back stack entry, so state
 * lasts until this entry is popped.
 */
fun voiceSettingsDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val viewModel: VoiceSettingsViewModel = hiltViewModel()
        com.sydetor.customer.ui.screen.voice.VoiceSettingsScreen(
            viewModel = viewModel,
            onNavigateBack = { navController.popBackStack() }
        )
    }
