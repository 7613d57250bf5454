/*
 * Callback for a picked hour and minute: it logs an analytics entry named by the string resource
 * mapped from the current screen, then navigates to a TimeValue route carrying both values.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.time.TimeValue
import app.util.resourceIdFor
import ru.pelranex.renrovio_app.ui.MainActivity

private class TimeSelectionHandler(private val activity: MainActivity, private val navigator: NavHostController) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        val analytics = activity.analytics
        val string = activity.getString(resourceIdFor(analytics.currentScreen()))
        analytics.log(string, activity, activity.analyticsContext)
        navigator.navigate(TimeValue(hour, minute))
    }
}
