package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.sydetor.customer.ui.viewmodel.MainViewModel

/*
 * Destinations of AppNavGraph whose screens are not in the build yet. Each shows its route until
 * its screen lands; then its line here goes and its join (named in the comment) moves to
 * NavDestinations.kt. This file goes when it is empty.
 */

@Composable
private fun PendingScreen(route: String) =
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(route) }

@Composable fun AnimatedContentScope.MyOrdersDestination(navController: NavHostController) = PendingScreen(ChatRoutes.MyOrders.route)
// ProfileNavComposable: the ProfileScreen call of its addProfileComposable
@Composable fun AnimatedContentScope.ProfileNavComposable(navController: NavHostController) = PendingScreen(ChatRoutes.ProfileTab.route)
@Composable fun AnimatedContentScope.FeedbackDestination(navController: NavHostController) = PendingScreen(ChatRoutes.Feedback.route)
@Composable fun AnimatedContentScope.LanguageSettingsDestination(navController: NavHostController) = PendingScreen("settings/language")
@Composable fun AnimatedContentScope.MapSettingsDestination(navController: NavHostController) = PendingScreen("settings/map")
@Composable fun AnimatedContentScope.StorageSettingsDestination(navController: NavHostController) = PendingScreen("settings/storage")
