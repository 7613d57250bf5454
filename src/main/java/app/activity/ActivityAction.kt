package app.activity

import components.shareApp
import ru.pelranex.renrovio_app.ui.MainActivity

/** A screen's callback that acts on the activity; [kind] selects what it does. */
class ActivityAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        // Only kind 2 does anything; every other kind is ignored.
        when (kind) {
            // Shares the app through the system chooser.
            2 -> shareApp(activity)
        }
    }
}
