/*
 * Robolectric tests that drive MainActivity through its real navigation. `start` writes the
 * onboarding flag to the core settings prefs before launch. `click` finds a clickable Compose node
 * by its text across every window, including dialogs and bottom sheets, and taps it. Assertions
 * check the current route, AppCompatDelegate's night mode and app locales, and what was stored in
 * prefs. tearDown resets the night mode and locales because AppCompatDelegate keeps them as
 * process-wide statics that would otherwise carry into the next test. It then stops Koin and
 * clears the WorkManager delegate.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import app.navigation.OnboardingNavigationAction
import app.navigation.StartupHandler
import app.routes.ChooseLanguageRoute
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.RootDialogRoute
import app.routes.RootRoute
import app.routes.SetupRoute
import coresettings.CoreSettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.pelranex.appsmilekit_core.NightMode
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.ui.MainActivity
import testsupport.allNodes
import testsupport.assertCurrent
import testsupport.clickables
import testsupport.composeRoot
import testsupport.hasText
import testsupport.idleMain
import testsupport.screenshot
import testsupport.tap
import testsupport.texts
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {

    @After
    fun tearDown() {
        closeActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun settingsTabPicksNightModeAndItIsAppliedAndStored() {
        val activity = start(onboardingShown = true)
        click("Settings")
        // Settings is shown as a dialog route over the root, not as a tab destination.
        assertCurrent(activity, RootDialogRoute::class)
        val shown = texts()
        // The shown texts are the failure message, so a missing row prints everything that was
        // found.
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Language", "Wallpapers", "Setup", "Audio downloads", "About the app", "Theme", "As on the device")))
        assertTrue(screenshot(activity, "settings").width > 0)

        click("Theme")
        click("Dark")
        // The choice is applied at once and stored as the enum's name under
        // "core_settings_theme_mode"; getThemeMode reads it back as NightMode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val settings = GlobalContext.get().get<CoreSettingsRepository>()
        assertEquals("MODE_NIGHT_YES", settings.prefs.getString("core_settings_theme_mode", null))
        assertEquals(NightMode.MODE_NIGHT_YES, settings.getThemeMode())
    }

    @Test
    fun settingsLanguagePickBecomesTheAppLocale() {
        start(onboardingShown = true)
        click("Settings")
        click("Language")
        click("Тоҷикӣ")
        // Picking the Tajik entry sets the application locales to the single tag "tg".
        assertEquals("tg", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun settingsRowsOpenTheirScreensAndShareTheApp() {
        val activity = start(onboardingShown = true)
        click("Settings")
        click("About the app")
        assertCurrent(activity, RootRoute::class)
        assertTrue(texts().containsAll(listOf("Renrovio", "Version 1.8.2")))
        // Back from the about screen returns to the settings dialog route, not to home.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertCurrent(activity, RootDialogRoute::class)

        click("Share the app")
        // `nextStartedActivity` removes the intent it returns, so it is read only once here.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must contain the running package's name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))

        // The same dialog remains open after sharing, so its Setup row can still be tapped.
        click("Setup")
        assertCurrent(activity, SetupRoute::class)
    }

    @Test
    fun setupAfterOnboardingShowsOnceAndTheNextStartOpensHome() {
        val activity = start(onboardingShown = false)
        assertCurrent(activity, IntroRoute::class)
        // The last onboarding step finishes onboarding.
        OnboardingNavigationAction(activity, activity.navigator, 2).invoke()
        idle()
        assertCurrent(activity, SetupRoute::class)
        // Done on setup leads to HomeRoute.
        click("Done")
        assertCurrent(activity, HomeRoute::class)
        // Onboarding and setup are gone from the back stack.
        val stack = activity.navigator.currentBackStack.value.map { it.destination }
        // Checks every back stack entry's destination, not only the current one, so a leftover
        // intro or setup entry fails the test.
        assertFalse(stack.toString(), stack.any { it.hasRoute(IntroRoute::class) || it.hasRoute(SetupRoute::class) })

        // A second launch must go straight to home, which holds only if finishing setup was
        // persisted.
        val next = launch(MainActivity::class.java).get()
        idle()
        assertCurrent(next, HomeRoute::class)
    }

    @Test
    fun startLanguagePickOpensTheNextOnboardingStepInThatLocale() {
        val activity = start(onboardingShown = false)
        // Choosing Uzbek at startup step 0 both moves to the language route with isStartLang set
        // and makes "uz" the app locale.
        StartupHandler(activity, activity.navigator, 0).invoke(ApplicationLanguages.UZBEK)
        idle()
        assertEquals(ChooseLanguageRoute(isStartLang = true), activity.navigator.currentBackStackEntry!!.toRoute<ChooseLanguageRoute>())
        assertEquals("uz", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    private fun start(onboardingShown: Boolean): MainActivity {
        // `commit` writes synchronously, unlike `apply`, so the flag is stored before the activity
        // reads it on launch.
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit()
            .putBoolean("core_settings_on_boarding_showed", onboardingShown)
            .commit()
        val activity = launch(MainActivity::class.java).get()
        idle()
        return activity
    }

    private fun idle() = idleMain(20)

    /** Every window's root view, the bottom sheets' windows included. */
    private fun windows(): List<View> {
        // Reflects into the framework's WindowManagerGlobal, whose private mViews list holds the
        // root view of each added window. This is how bottom-sheet windows outside the activity's
        // own view are reached.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).toList()
    }

    /**
     * Views without a Compose root yield null and are dropped, so only Compose windows contribute
     * semantics nodes.
     */
    private fun allNodes(): List<SemanticsNode> = windows().mapNotNull { composeRoot(it) }.flatMap { allNodes(it) }

    private fun texts(): List<String> = texts(allNodes())

    /**
     * Taps the clickable node that holds the text, the topmost window's first; scrolls the lists
     * on until it is composed.
     */
    private fun click(text: String) {
        // `lastOrNull` takes the final match, which comes from the last window listed and the last
        // node in that window's order.
        fun find() = clickables(allNodes(), hasText(text)).lastOrNull()
        var node = find()
        // Up to ten rounds. `return@repeat` only skips the rest of the current round, so once the
        // node is found the remaining rounds do nothing. Otherwise every scrollable node scrolls
        // 300 px down, the looper idles and the search runs again.
        repeat(10) {
            if (node != null) return@repeat
            allNodes().filter { it.config.contains(SemanticsActions.ScrollBy) }
                .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            idle()
            node = find()
        }
        // If ten rounds found nothing, `node!!` throws NullPointerException here.
        node!!.tap()
        idle()
    }
}
