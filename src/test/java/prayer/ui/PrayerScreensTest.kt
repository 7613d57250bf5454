/*
 * Robolectric UI tests of the prayer screens against a local PrayerTimeServer, which setUp starts
 * and tearDown stops, with prayer settings reset through the repository before each test. Screens
 * are set as the content of a plain ComponentActivity or reached through MainActivity's
 * navigation. View models and repositories come from Koin's global context. Each check polls
 * through the local `await`, which idles the main looper between probes and takes a describe
 * lambda that the tests fill with state. Assertions reach into the repository, its data store, the
 * prayer DAO, the alarm scheduler and the shadow AlarmManager to confirm that UI actions were
 * stored and scheduled.
 */
package prayer.ui

import alarm.scheduling.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDestination.Companion.hasRoute
import app.flow.operators.PrayerSettings
import app.flow.operators.PrayerTimeRepository
import app.routes.HomeRoute
import app.routes.PrayerNotificationRoute
import coresettings.CoreSettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.ui.LocationScreen
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prayeralarm.PrayerAlarmScreen
import prayeralarm.PrayerAlarmViewModel
import prayerserver.PrayerTimeServer
import result.Result
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.renrovio_app.ui.MainActivity
import testsupport.allNodes
import testsupport.clickables
import testsupport.hasDescription
import testsupport.hasText
import testsupport.idleMain
import testsupport.tap
import testsupport.texts
import theme.AppTheme
import testsupport.resetPrayerSettings
import testsupport.startPrayerTimeServer
import testsupport.stopPrayerTimeServer
import testsupport.launch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerScreensTest {
    /**
     * Set in setUp, so each test gets a new server and its own request log.
     */
    private lateinit var server: PrayerTimeServer
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<PrayerTimeRepository>()

    @Before
    fun setUp() {
        server = startPrayerTimeServer()
        resetPrayerSettings(repository)
    }

    @After
    fun tearDown() {
        stopPrayerTimeServer(server)
    }

    @Test
    fun locationPickerListsCountriesThenRegionsAndSavesTheChosenOne() {
        val viewModel = GlobalContext.get().get<LocationViewModel>()
        var closed = false
        val activity = launch(ComponentActivity::class.java).get()
        // The close callback sets `closed`; the third callback is ignored in this test.
        activity.setContent { AppTheme(darkTheme = false) { LocationScreen(viewModel, { closed = true }, {}) } }

        await { texts(activity).takeIf { it.containsAll(listOf("Таджикистан", "Узбекистан")) } }
        click(activity, "Таджикистан")
        // Waits until the regions of the picked country are shown and the country list is gone. On
        // failure, the describe lambda shows the view model state, the texts and the server's
        // requests.
        await({ "${viewModel.currentState} ${texts(activity)} ${server.requests}" }) { texts(activity).takeIf { it.containsAll(listOf("Душанбе", "Худжанд")) && "Узбекистан" !in it } }
        // The tap stored the country's id in the view model state.
        assertEquals(1, viewModel.currentState.selectedCountryId)
        screenshot(activity, "location")

        // Taken before the tap that saves the region and schedules, so it bounds which prayers
        // count as still to come.
        val now = System.currentTimeMillis()
        click(activity, "Душанбе")
        await { closed.takeIf { it } }
        assertEquals(Result.Success(PrayerSettings(11)), runBlocking { repository.observeSettings().first() })
        // Choosing the region triggered a month fetch for it with month=-1.
        assertTrue(server.requests.any { it.startsWith("/prayer-time/prayer-times?region_id=11&month=-1") })
        // The chosen region's prayers still to come each got an alarm.
        val slots = (runBlocking { repository.getCachedPrayerTimes(11) } as Result.Success).value
        // Flattens the days in order into five instants each (fajr to isha) and keeps only those
        // after `now`.
        val expected = slots.flatMap { listOf(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha) }.map { it.instant }.filter { it > now }
        val active = runBlocking { GlobalContext.get().get<AlarmScheduler>().getScheduledAlarms() }
        // The scheduler's list must match the expected instants in the same order, and the system
        // AlarmManager must hold the same number of alarms.
        assertEquals(expected, active.map { it.triggerTime })
        assertEquals(expected.size, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        // The saved region is the picker's selection; back from the regions shows the countries.
        await { viewModel.currentState.currentSelectedRegion?.takeIf { it.id == 11 } }
        // BACK in the region step returns to the country step, so Uzbekistan shows again.
        viewModel.dispatch(location.ui.UiEvent.BACK)
        await { texts(activity).takeIf { "Узбекистан" in it } }
    }

    @Test
    fun unreachableServerShowsTheMessageAndRetryLoadsAgain() {
        // Stopped before the screen exists, so its very first load fails.
        server.stop()
        val viewModel = GlobalContext.get().get<LocationViewModel>()
        val messages = mutableListOf<String>()
        val activity = launch(ComponentActivity::class.java).get()
        activity.setContent { AppTheme(darkTheme = false) { LocationScreen(viewModel, {}, { messages.add(it) }) } }

        await({ "${viewModel.currentState} $messages ${texts(activity)}" }) { texts(activity).takeIf { "Retry" in it } }
        // Each failed load reports its message once through the screen's third callback.
        assertEquals(listOf("The prayer-times server could not be reached"), messages)
        // Retry in the country step loads the countries again.
        click(activity, "Retry")
        // A second message means Retry ran the load again and, with the server still stopped,
        // failed again, leaving Retry on screen.
        await { messages.takeIf { it.size == 2 } }
        assertTrue(texts(activity).contains("Retry"))
    }

    @Test
    fun alarmSettingsShowEachPrayersTypeAndSaveAChange() {
        // Stored before the view model is created, so its first state already has Asr off.
        runBlocking { repository.saveAlarmType(PrayerTime.ASR, PrayerTimeAlarmType.NONE) }
        // The view model takes a SavedStateHandle parameter; a fresh, empty one is passed.
        val viewModel = GlobalContext.get().get<PrayerAlarmViewModel> { parametersOf(SavedStateHandle()) }
        var closed = false
        val activity = launch(ComponentActivity::class.java).get()
        activity.setContent { AppTheme(darkTheme = false) { PrayerAlarmScreen(viewModel, { closed = true }, {}, {}) } }

        // Each prayer with its stored type: the default store gives azan, Asr was set off.
        await { viewModel.currentState.alarmTypes.takeIf { it.size == 5 } }
        // The state can hold all five types before they are composed; idling lets the texts catch
        // up.
        idle()
        assertEquals(
            listOf("Fajr", "Azan", "Dhuhr", "Azan", "Asr", "Off", "Maghrib", "Azan", "Isha", "Azan"),
            texts(activity).dropWhile { it != "Fajr" }.take(10),
        )
        // Tapping Isha opens its type choices, and picking "Notification" stores DEFAULT for it.
        click(activity, "Isha")
        assertTrue(texts(activity).containsAll(listOf("Off", "Notification", "Azan")))
        click(activity, "Notification")
        // The store is read again inside the probe, so each retry sees the latest saved value.
        await { runBlocking { repository.dataStore.data.first() }[PrayerTime.ISHA].takeIf { it == PrayerTimeAlarmType.DEFAULT } }
        // Back steps from the types to the prayers, then closes the screen.
        viewModel.dispatch(alarmstate.AlarmAction.Refresh)
        // The first dispatch returns to the prayer list, where Isha's row now reads Notification;
        // `getOrNull` keeps the probe from throwing when Isha is absent.
        await { texts(activity).takeIf { it.dropWhile { t -> t != "Isha" }.getOrNull(1) == "Notification" } }
        screenshot(activity, "alarm_settings")
        assertFalse(closed)
        viewModel.dispatch(alarmstate.AlarmAction.Refresh)
        // The second dispatch, issued from the prayer list, closes the screen through its close
        // callback.
        await { closed.takeIf { it } }
    }

    @Test
    fun prayerTimesShowTodayAndTheCountdownAndRefreshReloadsThem() {
        // Seeds storage through the repository: countries, the regions of country 1, region 12
        // saved, then its month fetched. Each step must succeed.
        runBlocking {
            assertEquals(Result.Success(Unit), repository.fetchCountries())
            assertEquals(Result.Success(Unit), repository.refreshRegion(1))
            repository.saveRegion(repository.observeRegions(1).first().single { it.id == 12 })
            assertEquals(Result.Success(Unit), repository.fetchPrayerTimes(12, -1))
        }
        // Marks onboarding as shown, so MainActivity opens at home and not at the intro.
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit().putBoolean("core_settings_on_boarding_showed", true).commit()
        val activity = launch(MainActivity::class.java).get()
        val today = (runBlocking { repository.getCachedPrayerTimes(12) } as Result.Success).value
            .single { it.localDate == clock.CalendarDate(System.currentTimeMillis(), org.joda.time.DateTimeZone.getDefault()) }
        val format = DateTimeFormat.forPattern("HH:mm")
        // The pattern has no zone set, so Joda formats in the default zone, the same one used to
        // pick today.
        val times = listOf(today.fajr, today.dhuhr, today.asr, today.maghrib, today.isha).map { format.print(it.instant) }
        // The describe lambda adds the screen model's region, day count and alarm types to the
        // failure message.
        val shown = await({ "$times in ${texts(activity)} ${viewModelState(activity).let { it.regionId.toString() + " " + it.days.size + " " + it.alarmTypes }}" }) { texts(activity).takeIf { it.containsAll(times) } }
        assertTrue(shown.containsAll(listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha")))

        // The countdown is the time to the next prayer still to come.
        val next = viewModelState(activity).nextPrayer!!
        // The countdown is the single text shaped like hh:mm:ss.
        val countdown = shown.single { Regex("\\d\\d:\\d\\d:\\d\\d").matches(it) }
        val (h, m, s) = countdown.split(":").map { it.toLong() }
        val expected = next.second.first.instant / 1000 - System.currentTimeMillis() / 1000
        // Both sides are in whole seconds, with 5 s of slack for time passing while idling. For
        // example, a next prayer 3725 s away shows 01:02:05, and 3600 + 120 + 5 = 3725.
        assertTrue("$countdown for $expected s", kotlin.math.abs(h * 3600 + m * 60 + s - expected) <= 5)
        // The prayer named next must also appear among the shown texts.
        assertTrue(shown.toString(), shown.contains(mapOf(
            PrayerTime.FAJR to "Fajr", PrayerTime.DHUHR to "Dhuhr", PrayerTime.ASR to "Asr",
            PrayerTime.MAGHRIB to "Maghrib", PrayerTime.ISHA to "Isha",
        ).getValue(next.first)))
        screenshot(activity, "prayer")

        // With the stored days gone the screen is empty until refresh fetches them again.
        val requests = server.requests.size
        // Empties the table under the repository, so the screen sees an empty store without any
        // fetch.
        runBlocking { GlobalContext.get().get<prayertime.PrayerTimeDao>().replacePrayerTimes(emptyList()) }
        await { texts(activity).takeIf { "No prayer times stored yet" in it } }
        clickDescription(activity, "Refresh")
        await { texts(activity).takeIf { it.containsAll(times) && "Prayer times updated" in it } }
        // The refresh fetched region 12's month again.
        assertTrue(server.requests.drop(requests).any { it.startsWith("/prayer-time/prayer-times?region_id=12&month=-1") })

        // A prayer's row opens its alarm types through the route.
        click(activity, "Maghrib")
        val entry = activity.navigator.currentBackStackEntry!!
        // The row tap navigated to PrayerNotificationRoute and not to a dialog on home.
        assertTrue(entry.destination.hasRoute(PrayerNotificationRoute::class))
        assertTrue(texts(activity).containsAll(listOf("Maghrib", "Off", "Notification", "Azan")))
        click(activity, "Off")
        // "Off" maps to NONE in the data store.
        await { runBlocking { repository.dataStore.data.first() }[PrayerTime.MAGHRIB].takeIf { it == PrayerTimeAlarmType.NONE } }
        clickDescription(activity, "back")
        // Back by content description returns to HomeRoute.
        assertTrue(activity.navigator.currentBackStackEntry!!.destination.hasRoute(HomeRoute::class))
        // The last "Maghrib" is its row; the header also names the next prayer when that is Maghrib.
        await({ texts(activity).toString() }) { texts(activity).takeIf { it.getOrNull(it.lastIndexOf("Maghrib") + 1) == "Off" } }
    }

    private fun viewModelState(activity: MainActivity): contract.ScreenState {
        val entry = activity.navigator.currentBackStackEntry!!
        val store = entry.viewModelStore
        // Searches the current entry's view model store; `single` throws unless it holds exactly
        // one ScreenModel.
        return store.keys().map { store[it] }.filterIsInstance<app.screen2.ScreenModel>().single().currentState
    }

    private fun idle() = idleMain(5)

    private fun <T : Any> await(describe: () -> String = { "" }, probe: () -> T?): T =
        testsupport.await(30_000, ::idle, 20, describe, probe)

    /** Taps the innermost clickable node that holds the text. */
    private fun click(activity: ComponentActivity, text: String) = clickWhere(activity, hasText(text))

    private fun clickDescription(activity: ComponentActivity, description: String) = clickWhere(activity, hasDescription(description))

    private fun clickWhere(activity: ComponentActivity, match: (SemanticsNode) -> Boolean) {
        // Takes the last clickable match; `last()` throws NoSuchElementException when nothing
        // matches.
        clickables(allNodes(activity), match).last().tap()
        idle()
    }

    private fun screenshot(activity: ComponentActivity, name: String) {
        // Idles first, so the capture shows the latest state.
        idle()
        testsupport.screenshot(activity, name)
    }
}
