/*
 * Checks what CoreApp's startup leaves behind under Robolectric, which creates the application and
 * runs its onCreate before each test. The companion seeds Varioqub defaults for ad_settings and
 * app_settings before the first startup. Startup is expected to copy them into the preferences
 * behind CoreSettingsRepository and AdSettingsRepository, start the ads and analytics SDKs and
 * enqueue two unique sync works. Services come from the global Koin context, so each test relies
 * on tearDown resetting Koin and WorkManager.
 */
package ru.pelranex.renrovio_app

import adsettings.AdSettingsRepository
import analytics.AnalyticsReporter
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import appconfig.AdSettingsConfig
import com.yandex.varioqub.config.Varioqub
import coresettings.CoreSettingsRepository
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfigProvider
import tracking.AnalyticsEvent

@RunWith(RobolectricTestRunner::class)
class CoreAppTest {

    // Koin and WorkManager are process-wide, and every test starts CoreApp anew.
    @After
    fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun startStoresRemoteSettingsAndEnqueuesSync() {
        val app = RuntimeEnvironment.getApplication() as CoreApp
        val koin = GlobalContext.get()
        val core = koin.get<CoreSettingsRepository>().prefs
        // Both launch timestamps are written during startup, so first launch is positive and last
        // launch cannot be earlier than it.
        assertTrue(core.getLong("core_settings_is_first_launch", 0L) > 0L)
        assertTrue(core.getLong("core_settings_last_launch", 0L) >= core.getLong("core_settings_is_first_launch", 0L))
        // 86_400_000 ms is one day and 3_600_000 ms one hour, matching app_settings; the unknown
        // "extra" key there must not stop these fields from being read.
        assertEquals(86_400_000L, core.getLong("core_settings_in_app_review_interval", 0L))
        assertEquals(3_600_000L, core.getLong("core_settings_in_app_update_interval", 0L))
        val ads = koin.get<AdSettingsRepository>().prefs
        // 120_000 ms is two minutes and 600_000 ms ten minutes, the adInterval and
        // newUserAdFreeMills values from ad_settings.
        assertEquals(120_000L, ads.getLong("ad_interval", 0L))
        assertEquals(600_000L, ads.getLong("new_user_ad_free_mills", 0L))
        assertEquals("Yandex", ads.getString("main_ad_provider", null))
        // Choosing the Yandex provider is expected to have initialised its ads SDK during startup.
        assertTrue(com.yandex.mobile.ads.common.MobileAds.initialized)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(app.getString(R.string.app_metrica_key), AppMetrica.activeConfig?.apiKey)
        val workManager = WorkManager.getInstance(app)
        // Each of the two unique works must exist exactly once and run only on a connected network
        // with the battery not low.
        for (name in listOf(R.string.prayer_time_sync_work_name, R.string.ramadan_sync_work_name)) {
            val works = workManager.getWorkInfosForUniqueWork(app.getString(name)).get()
            assertEquals(1, works.size)
            assertEquals(NetworkType.CONNECTED, works[0].constraints.requiredNetworkType)
            assertTrue(works[0].constraints.requiresBatteryNotLow())
        }
    }

    @Test
    fun badRemoteValueGivesDefault() {
        val config = GlobalContext.get().get<RemoteConfigProvider>()
        // "soon" cannot be read as the Long adInterval, so decoding this value fails.
        Varioqub.setDefaults(mapOf("bad" to "{\"adInterval\":\"soon\"}"))
        Varioqub.activateConfig { }
        val default = AdSettingsConfig(adInterval = 7L)
        // Both a value that fails to decode and a key with no value fall back to the passed
        // default, here adInterval 7.
        assertEquals(default, config.getValue("bad", default, AdSettingsConfig::class))
        assertEquals(default, config.getValue("missing", default, AdSettingsConfig::class))
    }

    @Test
    fun unknownRemoteAdProviderStartsWithoutAds() {
        val app = RuntimeEnvironment.getApplication() as CoreApp
        try {
            // "Unknown" names no known provider, so startup is expected to store NONE instead.
            Varioqub.setDefaults(mapOf("ad_settings" to """{"mainProvider":"Unknown"}"""))
            Varioqub.activateConfig { }
            // Koin cannot start while a context is running, so Koin and WorkManager are reset
            // before onCreate runs again with the new config.
            stopKoin()
            WorkManagerImpl.setDelegate(null)
            app.onCreate()
            val ads = GlobalContext.get().get<AdSettingsRepository>().prefs
            assertEquals("NONE", ads.getString("main_ad_provider", null))
        } finally {
            // Restores the Yandex defaults so startups in later tests read the usual settings.
            remoteValues()
        }
    }

    @Test
    fun reportedEventReachesAnalytics() {
        val event = object : AnalyticsEvent {
            override val name = "OPEN_SURA"
            override val extras = mapOf<String, Any?>("sura" to 2)
        }
        GlobalContext.get().get<AnalyticsReporter>().report(event)
        // The event's name and extras must reach AppMetrica unchanged, as one pair.
        assertEquals("OPEN_SURA" to mapOf<String, Any?>("sura" to 2), AppMetrica.events.last())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun remoteValues() {
            Varioqub.setDefaults(
                mapOf(
                    "ad_settings" to """{"adInterval":120000,"newUserAdFreeMills":600000,"mainProvider":"Yandex"}""",
                    "app_settings" to """{"inAppReviewInterval":86400000,"inAppUpdateInterval":3600000,"extra":1}""",
                )
            )
        }
    }
}
