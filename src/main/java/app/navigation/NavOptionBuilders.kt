package app.navigation

import androidx.navigation.NavOptionsBuilder
import app.routes.IntroRoute

/** Navigation options shared by the handlers. */
object NavOptionBuilders {
    // The home screen replaces the whole onboarding back stack, so back then leaves the app.
    val afterOnboarding: NavOptionsBuilder.() -> Unit = {
        popUpTo<IntroRoute> { inclusive = true }
        launchSingleTop = true
    }
}
