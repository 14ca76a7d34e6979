package app.navigation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Bottom navigation bar items.
 */class BottomBarContent2(private val items: List<BottomNavItem>, private val selectedRoute: String, private val selectedTab: MutableIntState, private val navController: NavController, private val iconState: State<*>) {
    /**
     * Emits one NavigationBarItem per item; an item shows as selected only when its route exactly
     * equals selectedRoute.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        items.forEachIndexed { index, item ->
        val selected = selectedRoute == item.route
        scope.NavigationBarItem(
            selected = selected,
            onClick = {
                selectedTab.intValue = index
                navController.navigate(item.route) { buildNavOptions(navController) }
            },
            icon = {
                // 消息页有未读消息时显示角标
                val unread = iconState.value as? Int ?: 0
                if (item.route == "messages" && unread > 0) BadgedBox(badge = { Badge { Text("$unread") } }) { Icon(item.icon, item.label) }
                else Icon(item.icon, item.label)
            },
            label = { UpdateState2(item = item) }
        )
        }
    }

    // Pops back to the graph's start destination, keeping and restoring tab state.
    private fun NavOptionsBuilder.buildNavOptions(navController: NavController) {
        // Throws if the graph's start destination has no route, so the graph must start at a
        // route-based destination.
        val startRoute = navController.graph.startDestinationRoute!!
        // Saving state on pop keeps each tab's back stack so that restoreState can bring it back
        // later.
        popUpTo(startRoute) { buildPopUpTo() }
        // Re-tapping the current tab does not push a second copy.
        launchSingleTop = true
        restoreState = true
    }

    private fun PopUpToBuilder.buildPopUpTo() {
        saveState = true
    }
}
