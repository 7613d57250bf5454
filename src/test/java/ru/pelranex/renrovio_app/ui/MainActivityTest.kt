/*
 * Drives MainActivity's Compose UI under Robolectric with native graphics, reading and tapping its
 * semantics tree through the testsupport helpers. start() commits the onboarding and Ramadan-tab
 * flags to the core settings preferences before it launches the activity, so the first composition
 * sees them. The current screen is checked by the route class of the navigator's current
 * back-stack entry. Screens that load data on background threads are polled with await until their
 * texts appear. tearDown closes the launched activities, stops Koin and clears WorkManager's
 * delegate.
 */
package ru.pelranex.renrovio_app.ui

import androidx.lifecycle.lifecycleScope
import androidx.navigation.toRoute
import app.navigation.RouteNavigationHandler
import app.routes.ChooseLanguageRoute
import app.routes.DetailsRoute
import app.routes.ExtraListRoute
import app.routes.FavoritesRoute
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.MainRoute
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.routes.RootDialogRoute
import app.routes.RootRoute
import app.routes.SetupRoute
import app.sura.SingleSura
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
import org.robolectric.annotation.GraphicsMode
import testsupport.allNodes
import testsupport.assertCurrent
import testsupport.await
import testsupport.clickables
import testsupport.hasDescription
import testsupport.hasText
import testsupport.idleMain
import testsupport.screenshot
import testsupport.tap
import testsupport.texts
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @After
    fun tearDown() {
        closeActivities()
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun mainWindowShowsTabsAndOpensEveryDestination() {
        // With onboarding already shown, the app opens at HomeRoute. With the Ramadan flag off, no
        // Ramadan tab is shown.
        val activity = start(onboardingShown = true, ramadan = false)
        assertCurrent(activity, HomeRoute::class)
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Prayer times", "Catalog", "Settings")))
        assertFalse(texts.contains("Ramadan"))

        // Each tab, tapped in the bar.
        click(activity, "Catalog")
        // Catalog maps to MainRoute, Settings to RootDialogRoute and Prayer times to HomeRoute.
        assertCurrent(activity, MainRoute::class)
        click(activity, "Settings")
        assertCurrent(activity, RootDialogRoute::class)
        click(activity, "Prayer times")
        assertCurrent(activity, HomeRoute::class)

        // Every registered destination opens its screen; the bar shows on tabs only.
        val destinations = listOf<Pair<Any, String>>(
            RootRoute to "About the app", IntroRoute to "Welcome", DetailsRoute(5, 30) to "Details",
            PrayerNotificationRoute() to "Prayer alarm", SetupRoute(true) to "Setup",
            ChooseLanguageRoute(true) to "Info", PrayerAlertRoute() to "Extras", ExtraListRoute to "Downloads",
        )
        // Each route is navigated to directly through the navigator, skipping the UI. The check is
        // the route class plus one title text, and the absence of "Catalog" is how a hidden tab
        // bar is detected.
        for ((route, title) in destinations) {
            activity.navigator.navigate(route)
            idle()
            assertCurrent(activity, route::class)
            val shown = texts(activity)
            assertTrue("$title in $shown", shown.contains(title))
            assertFalse("no tabs on $title: $shown", shown.contains("Catalog"))
        }

        // A destination's message handler posts to the scaffold's snackbar.
        activity.navigator.navigate(HomeRoute)
        idle()
        // Kinds 0 through 8 each get a new handler. Each snackbar is dismissed after it shows,
        // because the host shows one snackbar at a time and the next message would otherwise wait.
        for (kind in 0..8) {
            RouteNavigationHandler(activity.lifecycleScope, activity.snackbarHostState, kind).invoke("Message $kind")
            idle()
            assertTrue(texts(activity).toString(), texts(activity).contains("Message $kind"))
            activity.snackbarHostState.currentSnackbarData?.dismiss()
            idle()
        }
        // This last message is not dismissed, so it stays on screen when the picture below is
        // taken.
        RouteNavigationHandler(activity.lifecycleScope, activity.snackbarHostState, 1).invoke("Times updated")
        idle()
        // width > 0 only checks that the laid-out window could be drawn into a bitmap.
        assertTrue(screenshot(activity, "main").width > 0)
    }

    @Test
    fun firstStartOpensOnboardingAndRamadanTabFollowsPreference() {
        val activity = start(onboardingShown = false, ramadan = true)
        // On the first start the app opens at IntroRoute, with no tab bar.
        assertCurrent(activity, IntroRoute::class)
        assertFalse(texts(activity).contains("Catalog"))

        activity.navigator.navigate(HomeRoute)
        idle()
        // With the flag on, a Ramadan tab exists and it opens MainDetailRoute.
        click(activity, "Ramadan")
        assertCurrent(activity, MainDetailRoute::class)
    }

    @Test
    fun catalogListsSurasAndOpensReaderAndFavourites() {
        val activity = start(onboardingShown = true, ramadan = false)
        click(activity, "Catalog")
        // Each sura's title and ayah count must appear once loading has finished.
        awaitTexts(activity, "Сура 1", "3 ayahs", "Сура 2", "5 ayahs", "Сура 3", "4 ayahs")

        // A tapped sura opens the reader with its ayahs.
        click(activity, "Сура 2")
        // toRoute decodes the back-stack entry's arguments back into a SingleSura, which is
        // compared as a whole.
        assertEquals(SingleSura(2, 0), activity.navigator.currentBackStackEntry!!.toRoute<SingleSura>())
        awaitTexts(activity, "Сура 2", "Текст-заглушка 2:1", "Текст-заглушка 2:2")

        // An ayah made favourite there shows in the favourites, whose row opens the reader at it.
        clickDescription(activity, "favorite", 1)
        activity.navigator.popBackStack()
        idle()
        clickDescription(activity, "favourites", 0)
        assertCurrent(activity, FavoritesRoute::class)
        awaitTexts(activity, "2:2")
        click(activity, "2:2")
        assertEquals(SingleSura(2, 2), activity.navigator.currentBackStackEntry!!.toRoute<SingleSura>())
        // Opening from the favourite must position the reader so that 2:2 is in the semantics tree
        // and 2:1 is not.
        await(20_000, ::idle, 50, { texts(activity).toString() }) {
            texts(activity).takeIf { "Текст-заглушка 2:2" in it && "Текст-заглушка 2:1" !in it }
        }
        assertTrue(screenshot(activity, "catalog_reader").width > 0)
    }

    private fun start(onboardingShown: Boolean, ramadan: Boolean): MainActivity {
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit()
            .putBoolean("core_settings_on_boarding_showed", onboardingShown)
            .putBoolean("prayer_time_show_ramadan_in_navigation", ramadan)
            .commit()
        // launch records the controller so that closeActivities in tearDown can end it.
        val activity = launch(MainActivity::class.java).get()
        idle()
        return activity
    }

    // The suras and ayahs load on background threads; waits up to 20 s for them to show.
    private fun awaitTexts(activity: MainActivity, vararg expected: String) {
        // Between checks it runs 20 steps of 100 ms of main-looper time and pauses 50 ms. It fails
        // with the current texts after 20 s of wall-clock time.
        await(20_000, ::idle, 50, { texts(activity).toString() }) { texts(activity).takeIf { it.containsAll(expected.toList()) } }
    }

    private fun idle() = idleMain(20)

    /** Taps the clickable node that holds the text. */
    private fun click(activity: MainActivity, text: String) {
        // first() takes the outermost clickable that holds the text, because clickables keeps tree
        // order with parents before their children.
        clickables(allNodes(activity), hasText(text)).first().tap()
        idle()
    }

    /** Taps the [index]th clickable node whose icon has the description. */
    private fun clickDescription(activity: MainActivity, description: String, index: Int) {
        clickables(allNodes(activity), hasDescription(description))[index].tap()
        idle()
    }
}
