package app.activity

import ru.pelranex.appsmilekit_core.NightMode
import ru.pelranex.renrovio_app.ui.MainActivity

/** A screen's callback that hands a value to the activity; [kind] selects what it does. */
class ActivityCallback(private val activity: MainActivity, private val kind: Int) : (NightMode) -> Unit {

    override fun invoke(p1: NightMode) {
        // Kinds other than 2 ignore the mode they are given.
        when (kind) {
            // The night mode picked in settings is stored for the next start.
            2 -> activity.settings.setThemeMode(p1)
        }
    }
}
