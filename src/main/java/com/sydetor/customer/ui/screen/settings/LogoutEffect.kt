package com.sydetor.customer.ui.screen.settings

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

// Logs out, then opens the login screen with the back stack cleared
fun LogoutEffect(
    viewModel: SettingsViewModel,
    navController: NavController
): suspend CoroutineScope.() -> Unit = {
    // Leaving the page clears the ViewModel's scope, so the logout is waited for first.
    viewModel.logout().join()
    navController.navigate("login") {
        // Popping up to 0 inclusively empties the back stack, so Back cannot return here.
        popUpTo(0) { inclusive = true }
    }
}
