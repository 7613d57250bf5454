package ru.pelranex.renrovio_app.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import adsettings.AdSettingsRepository
import analytics.AnalyticsReporter
import app.error.InterstitialProvider
import app.navigation.MainScreenContent
import app.navigation.bottomTabs
import app.presentation.UpdateStatusHandler
import app.routes.HomeRoute
import app.routes.IntroRoute
import com.google.android.play.core.appupdate.AppUpdateManager
import coresettings.CoreSettingsRepository
import org.koin.android.ext.android.inject
import theme.AppTheme

/** The main window: the themed scaffold with the bottom tabs and the navigation host. */
class MainActivity : AppCompatActivity() {

    /**
     * Koin resolves these lazily, on first access.
     */
    val analytics: AnalyticsReporter by inject()
    val settings: CoreSettingsRepository by inject()
    val adSettings: AdSettingsRepository by inject()

    /** The interstitials of the stored ad provider. */
    val adManager: InterstitialProvider by inject()
    val appUpdateManager: AppUpdateManager by inject()

    /** The navigation controller and snackbar host of the current content. */
    lateinit var navigator: NavHostController
    /**
     * Set on the first composition. Reading either property before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var snackbarHostState: SnackbarHostState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            val backStackEntry = navController.currentBackStackEntryAsState()
            val hostState = remember { SnackbarHostState() }
            val coroutineScope = rememberCoroutineScope()
            val tabs = bottomTabs(this)
            // Recreated with each back-stack entry, so the bar follows navigation.
            val currentTab = remember(backStackEntry.value) {
                derivedStateOf {
                    val destination = backStackEntry.value?.destination
                    destination != null && tabs.any { destination.hasRoute(it.route::class) }
                }
            }
            // The flag is read from preferences, which are not snapshot state, so the start
            // destination stays fixed for this composition.
            val startDestination = remember { derivedStateOf { startDestination() } }
            // Set again on every recomposition. The controller is remembered, so the value does
            // not change.
            navigator = navController
            snackbarHostState = hostState
            AppTheme {
                MainScreenContent(this, navController, hostState, currentTab, startDestination, coroutineScope)
            }
        }
    }

    /**
     * Asks for the update info and stores whether an update is out under "core_settings_app_need_update",
     * which Settings shows; the update flow starts once "core_settings_in_app_update_interval" has passed since this launch.
     */
    override fun onStart() {
        super.onStart()
        val handler = UpdateStatusHandler(
            { settings.prefs.edit().putBoolean("core_settings_app_need_update", it).apply() },
            settings.prefs.getLong("core_settings_last_launch", 0L),
            settings.prefs.getLong("core_settings_in_app_update_interval", 0L),
            { },
            appUpdateManager,
            this,
        )
        // The handler runs only on success. A failed request leaves the stored flag as it was.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { handler.invoke(it) }
    }

    /** Ads load only once a new user's ad-free time ("new_user_ad_free_mills" after the first launch) is over. */
    fun isAdReady(): Boolean =
        settings.prefs.getLong("core_settings_is_first_launch", 0L) +
            adSettings.prefs.getLong("new_user_ad_free_mills", 0L) <= System.currentTimeMillis()

    /** Onboarding until it has been shown once, then the start tab. */
    private fun startDestination(): Any =
        if (settings.prefs.getBoolean("core_settings_on_boarding_showed", false)) HomeRoute else IntroRoute

    /**
     * Both helpers read "core_settings_on_boarding_showed". isFirstLaunch is its negation.
     */
    companion object {
        /** Setup follows onboarding: it opens once onboarding has been shown, intro before that. */
        fun isSetupRouteEnabled(activity: MainActivity): Boolean =
            activity.settings.prefs.getBoolean("core_settings_on_boarding_showed", false)

        /** Until onboarding has been shown the app is on its first launch. */
        fun isFirstLaunch(activity: MainActivity): Boolean = !isSetupRouteEnabled(activity)
    }
}
