/*
 * A no-argument callback whose effect is fixed by kind: 0 opens setup or intro, 1 goes back or
 * closes the activity, and any other value completes onboarding.
 */
package app.navigation

import androidx.navigation.NavController
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.SetupRoute
import app.ui.compose.AdEvent
import ru.pelranex.renrovio_app.ui.MainActivity

class OnboardingNavigationAction(
    private val activity: MainActivity,
    private val navigator: NavController,
    private val kind: Int,
) : () -> Unit {
    /**
     * Always gives kind 1, the go-back behaviour.
     */
    constructor(navigator: NavController, activity: MainActivity) : this(activity, navigator, 1)

    override fun invoke() {
        when (kind) {
            0 -> if (MainActivity.isSetupRouteEnabled(activity)) {
                navigator.navigate(SetupRoute())
            } else {
                navigator.navigate(IntroRoute)
            }
            // Closes the activity when there is nothing to navigate back to.
            1 -> if (!navigator.navigateUp()) {
                activity.finish()
            }
            else -> {
                // The flag is saved with apply, which writes asynchronously, before the analytics
                // event and the navigation run.
                activity.settings.prefs.edit().putBoolean("core_settings_on_boarding_showed", true).apply()
                activity.analytics.report(AdEvent("ON_BOARDING", 4))
                if (MainActivity.isSetupRouteEnabled(activity)) {
                    // Unlike kind 0, which builds SetupRoute() with its defaults, this passes
                    // true.
                    navigator.navigate(SetupRoute(true))
                } else {
                    // The afterOnboarding options apply only to the home route, not to setup.
                    navigator.navigate(HomeRoute, NavOptionBuilders.afterOnboarding)
                }
            }
        }
    }
}
