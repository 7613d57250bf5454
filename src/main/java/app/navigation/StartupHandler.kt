package app.navigation

import androidx.navigation.NavController
import app.analytics.AnalyticsEvent
import app.routes.ChooseLanguageRoute
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.ui.compose.AdEvent
import app.utils.LocaleUtils
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.ui.MainActivity

class StartupHandler(private val activity: MainActivity, private val navigator: NavController, private val caseIndex: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (caseIndex) {
            // Index 0 expects ApplicationLanguages, and a mismatch throws ClassCastException.
            0 -> {
                val language = p1 as ApplicationLanguages
                activity.analytics.report(AdEvent("ON_BOARDING", 2))
                activity.analytics.report(AnalyticsEvent(language = language.name, eventName = "CHOOSE_APP_LANGUAGE"))
                // Navigation happens before the locale changes, so the new destination is built
                // while the previous locale is still active.
                navigator.navigate(ChooseLanguageRoute(isStartLang = true))
                LocaleUtils.setLocale(language.locale)
            }
            else -> {
                // First launch goes to the alert screen; later launches go to the notification
                // screen. The routes carry no prayer time.
                if (MainActivity.isFirstLaunch(activity)) {
                    navigator.navigate(PrayerAlertRoute())
                } else {
                    navigator.navigate(PrayerNotificationRoute())
                }
            }
        }
    }
}
