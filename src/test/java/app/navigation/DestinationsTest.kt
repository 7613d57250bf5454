/*
 * Robolectric tests that launch MainActivity with settings written into CoreSettingsRepository's
 * preferences and then move through its navigation by tapping text nodes. One test checks that the
 * Ramadan tab lists days built from the stored Ramadan range. The other checks that the language
 * step of onboarding leads on to setup and records that onboarding was shown.
 */
package app.navigation

import app.flow.operators.PrayerTimeRepository
import app.routes.ChooseLanguageRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.SetupRoute
import coresettings.CoreSettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import prayertime.dto.RamadanDto
import prayertime.dto.RamadanItemDto
import org.robolectric.RobolectricTestRunner
import ru.pelranex.renrovio_app.ui.MainActivity
import testsupport.allNodes
import testsupport.assertCurrent
import testsupport.clickables
import testsupport.hasText
import testsupport.idleMain
import testsupport.tap
import testsupport.texts
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
class DestinationsTest {

    @After
    fun tearDown() {
        closeActivities()
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun ramadanTabListsTheStoredDays() {
        runBlocking {
            // The stored range spans three days, so the tab must show Day 1 to Day 3, each with
            // its date including the day in between, and no Day 4.
            GlobalContext.get().get<PrayerTimeRepository>().ramadanStore.updateData {
                RamadanDto(RamadanItemDto(1, "28.02.2025", "02.03.2025"))
            }
        }
        val activity = start(onboardingShown = true)
        click(activity, "Ramadan")
        assertCurrent(activity, MainDetailRoute::class)
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Day 1", "28.02.2025", "Day 2", "01.03.2025", "Day 3", "02.03.2025")))
        assertTrue(shown.toString(), !shown.contains("Day 4"))
    }

    @Test
    fun introLanguagePickLeadsToTheNextStep() {
        val activity = start(onboardingShown = false)
        assertCurrent(activity, IntroRoute::class)
        click(activity, "Русский")
        assertCurrent(activity, ChooseLanguageRoute::class)
        // Continue finishes onboarding: shown from now on, and the setup screen next.
        click(activity, "Continue")
        assertCurrent(activity, SetupRoute::class)
        assertTrue(GlobalContext.get().get<CoreSettingsRepository>().prefs.getBoolean("core_settings_on_boarding_showed", false))
    }

    private fun start(onboardingShown: Boolean): MainActivity {
        // commit writes synchronously, so both flags are saved before the activity starts; the
        // second flag puts the Ramadan tab in the navigation.
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit()
            .putBoolean("core_settings_on_boarding_showed", onboardingShown)
            .putBoolean("prayer_time_show_ramadan_in_navigation", true)
            .commit()
        val activity = launch(MainActivity::class.java).get()
        idle()
        return activity
    }

    private fun idle() = idleMain(20)

    /** Taps the clickable node that holds the text. */
    private fun click(activity: MainActivity, text: String) {
        // Taps the first match, so when several clickable nodes hold the same text the first one
        // found is used.
        clickables(allNodes(activity), hasText(text)).first().tap()
        idle()
    }
}
