package app.navigation2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.ProfileNavComposable
import com.sydetor.customer.ui.viewmodel.MainViewModel
import com.sydetor.customer.ui.viewmodel.UnreadMessageViewModel

/** A tab of the bottom bar. */
data class BottomNavItem(val route: String, val label: String, val icon: ImageVector)

/** The tabs in bar order; the tab index (selectedTab) is the position here. */
private val bottomNavItems = listOf(
    BottomNavItem("home", "首页", Icons.Default.Home),
    BottomNavItem("orders", "订单", Icons.AutoMirrored.Filled.List),
    BottomNavItem("messages", "消息", Icons.Default.Email),
    BottomNavItem("profile", "我的", Icons.Default.Person),
)

/** A bar item's label. */
@Composable
fun UpdateState2(item: BottomNavItem) = Text(item.label)

fun writeNavIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * AppNavGraph's Home: the tabs under the bottom bar, in a NavHost of their own. [navController]
 * is the app's graph, which the tabs use for every page outside the tabs.
 */
@Composable
fun MainScreenWithNavigation(navController: NavHostController, mainViewModel: MainViewModel) {
    val tabNavController = rememberNavController()
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    val unreadViewModel = hiltViewModel<UnreadMessageViewModel>()
    val unreadCount = unreadViewModel.unreadCount.collectAsState()
    // Counted again each time Home shows, e.g. back from a chat whose messages are now read, and as
    // MQTT comes up: a driver's message written before the app subscribed (3 s after a login) has no push.
    LaunchedEffect(mainViewModel.mqttConnectionState.collectAsState().value) { unreadViewModel.forceRefreshUnreadCount() }
    val currentRoute = tabNavController.currentBackStackEntryAsState().value?.destination?.route ?: "home"
    Scaffold(
        bottomBar = {
            NavigationBar { BottomBarContent2(bottomNavItems, currentRoute, selectedTab, tabNavController, unreadCount)(this) }
        },
    ) { padding ->
        NavHost(tabNavController, startDestination = "home", modifier = Modifier.padding(padding)) {
            AppNavHost.buildNavGraph(selectedTab, navController, tabNavController, mainViewModel, this)
        }
    }
}

object AppNavHost {
    /** The four tab routes; a tab switches tabs on [tabNavController] and opens other pages on [navController]. */
    fun buildNavGraph(
        selectedTab: MutableIntState,
        navController: NavHostController,
        tabNavController: NavHostController,
        viewModel: MainViewModel,
        graph: NavGraphBuilder,
    ) {
        graph.composable("home") { HomeDestination(navController, selectedTab, tabNavController, viewModel)(it) }
        graph.composable("orders") { OrderListDestination(navController, selectedTab, tabNavController)(it) }
        graph.composable("messages") { ChatListRouteContent(navController, selectedTab)(this, it) }
        ProfileNavComposable(navController).addProfileComposable(graph)
    }
}
