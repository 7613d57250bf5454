/*
 * Draws the bottom navigation bar from a list of tabs, where each tab's route is both where a tap
 * navigates to and, through its class, what the selected check matches. The list is rebuilt from
 * the activity's preferences whenever BottomBar composes, and the Ramadan tab is appended last
 * only when its flag is set. Selection comes from the current back stack entry, so the highlight
 * follows any navigation, not only taps on the bar.
 */
package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.routes.HomeRoute
import app.routes.MainDetailRoute
import app.routes.MainRoute
import app.routes.RootDialogRoute
import app.ui.theme.AppTheme
import ru.pelranex.renrovio_app.ui.MainActivity

/** A bottom tab: the route it opens, its label and icon. */
class BottomTab(val route: Any, val label: String, val icon: ImageVector)

/**
 * The tab order on screen comes from bottomTabs, not from the order of these declarations.
 */
val StartTab = BottomTab(HomeRoute, "Prayer times", Icons.Filled.Home)
val MiddleTab = BottomTab(MainRoute, "Catalog", Icons.Filled.Star)
val EndTab = BottomTab(RootDialogRoute, "Settings", Icons.Filled.Settings)
/**
 * This tab is not in the default list; when shown, it sits after Settings.
 */
val RamadanTab = BottomTab(MainDetailRoute, "Ramadan", Icons.Filled.DateRange)

/** Start, middle and end tabs always; the Ramadan tab only when its preference is on. */
fun bottomTabs(activity: MainActivity): List<BottomTab> {
    /**
     * The list is mutable only so the Ramadan tab can be appended at the end.
     */
    val tabs = mutableListOf(StartTab, MiddleTab, EndTab)
    /**
     * A missing key reads as false, so the tab stays hidden until the preference is set. The value
     * is read directly rather than through Compose state, so a change shows only when BottomBar
     * next recomposes.
     */
    if (activity.settings.prefs.getBoolean("prayer_time_show_ramadan_in_navigation", false)) {
        tabs.add(RamadanTab)
    }
    return tabs
}

/** The bottom tabs, shown while the current destination is one of them. */
@Composable
fun BottomBar(bottomBarState: State<Boolean>, navigator: NavHostController, activity: MainActivity) {
    // This returns before the back stack is read, so a hidden bar draws nothing and takes no
    // space. Reading the value here also makes the bar recompose when it flips.
    if (!bottomBarState.value) return
    // This is null until the graph has an entry; every tab then counts as unselected.
    val entry by navigator.currentBackStackEntryAsState()
    NavigationBar(containerColor = AppTheme.colors.cardBackground) {
        for (tab in bottomTabs(activity)) {
            // The hierarchy holds the destination and its parent graphs, so a tab is selected on a
            // nested destination too. On MainDetailRoute only the Ramadan tab matches, so with
            // that tab hidden nothing is highlighted. The "== true" turns a null entry into false.
            val selected = entry?.destination?.hierarchy?.any { it.hasRoute(tab.route::class) } == true
            NavigationBarItem(
                selected = selected,
                // Back to the start tab's entry, saving the left tab's state and restoring the
                // chosen one's.
                onClick = { navigator.navigate(tab.route, NavigationActions.popUpToThird) },
                icon = { Icon(tab.icon, contentDescription = null) },
                label = { Text(tab.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppTheme.colors.primary,
                    selectedTextColor = AppTheme.colors.primary,
                    unselectedIconColor = AppTheme.colors.iconTintLight,
                    unselectedTextColor = AppTheme.colors.secondaryText,
                    indicatorColor = AppTheme.colors.primary.copy(alpha = 0.15f),
                ),
            )
        }
    }
}
