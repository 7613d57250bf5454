package app.navigation

import androidx.navigation.NavController
import app.routes.HomeRoute
import app.routes.SetupRoute
import ru.pelranex.renrovio_app.ui.MainActivity

/**
 * The setup screen's actions: kind 0 finishes setup, any other kind goes back. Opened at the end
 * of onboarding ([SetupRoute.isStart]), finishing goes on to the home screen; opened from settings,
 * it goes back there.
 */
class SetupRouteAction(
    private val activity: MainActivity,
    private val route: SetupRoute,
    private val navigator: NavController,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Kind 0 opened outside onboarding also goes back. When there is nothing to go back to,
        // the activity is finished.
        if (kind == 0 && route.isStart) {
            navigator.navigate(HomeRoute, NavOptionBuilders.afterOnboarding)
        } else if (!navigator.navigateUp()) {
            activity.finish()
        }
    }
}
