package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.screen.voice.VoiceTestScreen
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel

/**
 * hiltViewModel() is scoped to this back stack entry, so each navigation to this destination keeps
 * its own instance until popped.
 */
fun voiceTestDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val viewModel: VoiceTestViewModel = hiltViewModel()
        VoiceTestScreen(
            viewModel = viewModel,
            onNavigateBack = { navController.popBackStack() }
        )
    }
