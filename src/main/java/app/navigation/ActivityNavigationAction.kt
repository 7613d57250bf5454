package app.navigation

import androidx.navigation.NavController
import ru.pelranex.renrovio_app.ui.MainActivity

/** Back navigation of a screen; [kind] is the screen's own number. */
class ActivityNavigationAction(
    private val activity: MainActivity,
    private val navigator: NavController,
    private val kind: Int,
) : () -> Unit {

    // Closes the activity when there is nothing to navigate back to.
    override fun invoke() {
        // navigateUp returns false at the start destination, so back there finishes the activity.
        if (!navigator.navigateUp()) {
            activity.finish()
        }
    }
}
