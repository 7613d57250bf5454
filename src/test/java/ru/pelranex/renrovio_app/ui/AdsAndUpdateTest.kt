package ru.pelranex.renrovio_app.ui

import adsettings.AdSettingsRepository
import android.os.Looper
import app.navigation.ActivityHelper
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import coresettings.CoreSettingsRepository
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.pelranex.ads.base.AdProvider
import testsupport.allNodes
import testsupport.clickables
import testsupport.hasText
import testsupport.idleMain
import testsupport.tap
import testsupport.texts
import testsupport.launch
import testsupport.closeActivities

/** Interstitial ads and the in-app update prompt, as MainActivity joins them. */
@RunWith(RobolectricTestRunner::class)
class AdsAndUpdateTest {

    @After
    fun tearDown() {
        // Stopping Koin and clearing the WorkManager delegate give the next test a fresh graph and
        // worker setup.
        closeActivities()
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun googleAdShowsOncePerInterval() = showsOncePerInterval(AdProvider.Google)

    @Test
    fun yandexAdShowsOncePerInterval() = showsOncePerInterval(AdProvider.Yandex)

    private fun showsOncePerInterval(provider: AdProvider) {
        val ads = GlobalContext.get().get<AdSettingsRepository>().prefs
        // A 60000 ms interval, and an ad-free period of 0 so a new user is not exempt.
        ads.edit().putString("main_ad_provider", provider.name).putLong("ad_interval", 60_000L)
            .putLong("new_user_ad_free_mills", 0L).commit()
        val activity = launch(MainActivity::class.java).get()
        val adManager = activity.adManager
        val helper = ActivityHelper(activity)
        assertEquals(provider, adManager.providerType())
        // Counted after launch, so only events from the showAd calls below are compared.
        val before = AppMetrica.events.size
        fun newEvents() = AppMetrica.events.drop(before)

        // Nothing loaded yet: the error is reported and the listener loads the ad.
        adManager.showAd("ad-1", activity, helper)
        assertEquals(listOf("AD" to mapOf("error" to "Interstitial ad not loaded yet: ID=ad-1.")), newEvents())
        // The loaded ad shows: its time is stored and the next ad loads.
        adManager.showAd("ad-1", activity, helper)
        val shownAt = ads.getLong("last_ad_time", 0L)
        assertTrue(shownAt > 0L)
        assertEquals("AD" to null, newEvents().last())
        // Inside the interval the listener gets AdIdle: nothing shows, nothing is reported.
        adManager.showAd("ad-1", activity, helper)
        // Still only the not-loaded error and the first show.
        assertEquals(2, newEvents().size)
        assertEquals(shownAt, ads.getLong("last_ad_time", 0L))
        // Once the interval has passed, the ad loaded after the first show shows.
        ads.edit().putLong("last_ad_time", shownAt - 60_001L).commit()
        adManager.showAd("ad-1", activity, helper)
        // Skipping the error leaves the first show and this one.
        assertEquals(listOf("AD" to null, "AD" to null), newEvents().drop(1))
        assertTrue(ads.getLong("last_ad_time", 0L) >= shownAt)
    }

    @Test
    fun availableUpdateStartsTheFlowAfterItsDelay() {
        val updates = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        // Overrides the update manager binding with the fake for this test.
        GlobalContext.get().loadModules(listOf(module { single<AppUpdateManager> { updates } }), allowOverride = true)
        val core = GlobalContext.get().get<CoreSettingsRepository>().prefs
        // One-hour delay, with the last launch set to now, so the flow is not due yet.
        core.edit().putLong("core_settings_in_app_update_interval", 3_600_000L)
            .putLong("core_settings_last_launch", System.currentTimeMillis())
            .putBoolean("core_settings_on_boarding_showed", true).commit()

        // No update: no notice. Then one is out: Settings shows the notice, the flow waits.
        val controller = launch(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The default is true, so reading false proves the flag was written.
        assertFalse(core.getBoolean("core_settings_app_need_update", true))
        updates.setUpdateAvailable(2)
        // Restarting runs the update check again, now with an update available.
        controller.stop().restart()
        idleMain(20)
        assertTrue(core.getBoolean("core_settings_app_need_update", false))
        clickables(allNodes(controller.get()), hasText("Settings")).first().tap()
        idleMain(20)
        assertTrue(texts(controller.get()).contains("A new version of the app is available"))
        assertFalse(updates.isImmediateFlowVisible)

        // An hour after the launch, the next start opens the update flow.
        core.edit().putLong("core_settings_last_launch", System.currentTimeMillis() - 3_600_000L).commit()
        controller.stop().restart()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updates.isImmediateFlowVisible)
    }
}
