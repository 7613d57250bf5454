/*
 * Two no-argument callbacks that log a permission-status event and then branch on
 * permissionState.isGranted. When granted, both navigate to ScreenRoute with NavOptions taken from
 * NavigationActions. They differ in the logged code and in the fallback: one pops the current
 * entry, the other resets to PrayerNotificationRoute.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.routes.ScreenRoute
import app.ui.compose.AdEvent
import ru.pelranex.renrovio_app.ui.MainActivity

private class PermissionStatusAction(private val activity: MainActivity, private val permissionState: PrayerAlertRoute, private val navigator: NavHostController) : () -> Unit {
    override fun invoke() {
        activity.eventLogger.log(AdEvent("PERMISSION_STATUS", 5))
        if (permissionState.isGranted) {
            navigator.navigate(ScreenRoute, NavigationActions.permissionGrantedOptions)
        } else {
            // Not granted: drop the current entry and return to whatever lies beneath it.
            navigator.popBackStack()
        }
    }
}

private class PermissionStatusFollowUpAction(private val activity: MainActivity, private val permissionState: PrayerAlertRoute, private val navigator: NavHostController) : () -> Unit {
    override fun invoke() {
        activity.eventLogger.log(AdEvent("PERMISSION_STATUS", 6))
        if (permissionState.isGranted) {
            navigator.navigate(ScreenRoute, NavigationActions.followUpGrantedOptions)
        } else {
            navigator.navigate(PrayerNotificationRoute(false, permissionState.target, 1)) {
                // Pops every destination above the graph's root before pushing the route, so it
                // becomes the only destination on the stack.
                popUpTo(navigator.graph.id)
            }
        }
    }
}
