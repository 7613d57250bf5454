/*
 * Composes one of three screens that take settings, analytics and navigation from the activity and
 * navigator: mode 0 is settings, 1 is app info, and any other value, negatives included, is setup.
 * Each screen gets its action objects built fresh on every call, with numbers that pick their
 * behaviour.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.about.AppInfoScreen
import app.activity.ActivityAction
import app.activity.ActivityCallback
import app.nav.NavigationAction
import app.routes.SetupRoute
import app.settings.SettingsScreen
import app.setup.SetupScreen
import data.AppInfo
import ru.pelranex.renrovio_app.ui.MainActivity

/** Content of the navigation destinations that need no Koin view model; [mode] selects the destination. */
class ScreenContentBuilder(
    private val activity: MainActivity,
    private val navigator: NavController,
    private val mode: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (mode) {
            0 -> {
                val analytics = activity.analytics
                val settings = activity.settings
                // Theme mode and the update flag are read each time this runs, so a recomposition
                // picks up changed settings.
                val nightMode = settings.getThemeMode()
                // A missing key reads as false.
                val needUpdate = settings.prefs.getBoolean("core_settings_app_need_update", false)
                // OnboardingNavigationAction kind 0 opens SetupRoute() or IntroRoute, depending on
                // MainActivity.isSetupRouteEnabled.
                SettingsScreen(
                    NavigationAction(navigator, 7),
                    NavigationAction(navigator, 8),
                    OnboardingNavigationAction(activity, navigator, 0),
                    ActivityCallback(activity, 2),
                    NavigationAction(navigator, 9),
                    nightMode,
                    ActivityAction(activity, 2),
                    needUpdate,
                    analytics,
                )
            }
            // Shows the app info screen with the app's name and version and a back action of kind 0.
            1 -> AppInfoScreen(ActivityNavigationAction(activity, navigator, 0), AppInfo.of(activity))
            else -> {
                // Decodes the SetupRoute arguments, so a route made as SetupRoute() or
                // SetupRoute(true) reaches both SetupRouteAction objects, which differ only in
                // their last number.
                val route = entry.toRoute<SetupRoute>()
                SetupScreen(
                    activity.settings,
                    SetupRouteAction(activity, route, navigator, 0),
                    SetupRouteAction(activity, route, navigator, 1),
                    activity.analytics,
                )
            }
        }
    }
}
