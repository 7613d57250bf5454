/*
 * Runs once per process at startup and wires up the app in a fixed order. It separates WebView
 * data for secondary processes, then starts Firebase messaging and Crashlytics, then starts Koin.
 * Everything after that is resolved from Koin, so nothing may move above startKoin. It then
 * applies the theme and records launch times, starts Varioqub, and copies ad and core settings
 * from the remote config provider into preferences. Last, it starts ads and analytics and
 * schedules two periodic sync workers.
 */
package ru.pelranex.renrovio_app

import adprovider.AdProviderInitializer
import adsettings.AdSettingsRepository
import app.di.AppModule
import app.prayer.di.PrayerModuleDefinition
import app.prayer.di2.prayerTimeModule
import app.remoteconfig.di.remoteConfigModule
import analytics.AnalyticsReporter
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import appconfig.AdSettingsConfig
import appconfig.AppSettingsConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.FetchError
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings
import coresettings.CoreSettingsRepository
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.dsl.module
import remoteconfig.RemoteConfigProvider
import ru.pelranex.ads.base.AdProvider
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.features.prayer_time.presentation.workManager.PrayerTimeDataSyncWorker
import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker
import ru.pelranex.renrovio_app.di.coreModule
import di.alarmModule
import di.quranModule

class CoreApp : Application() {

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any exception here yields null and no suffix is set. That includes a null process
            // list, which throws when find is called on it.
            val pName = try {
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val process = manager.runningAppProcesses.find { it.pid == Process.myPid() }
                process?.processName
            } catch (exc: Exception) {
                exc.printStackTrace()
                null
            }
            // Secondary processes need their own WebView data directory
            if (pName != null && packageName != pName) WebView.setDataDirectorySuffix(pName)
        }
        FirebaseApp.initializeApp(this)
        // These topic subscriptions are repeated on every start, in every process.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        FirebaseMessaging.getInstance().subscribeToTopic("renrovio-app")
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // workManagerFactory lets WorkManager build the sync workers scheduled below through Koin,
        // so they can receive injected dependencies.
        startKoin {
            androidContext(this@CoreApp)
            workManagerFactory()
            modules(
                coreModule,
                remoteConfigModule,
                module(moduleDeclaration = AppModule.appModule),
                module(moduleDeclaration = PrayerModuleDefinition),
                prayerTimeModule,
                quranModule,
                alarmModule,
            )
        }
        val coreSettings = get<CoreSettingsRepository>()
        AppCompatDelegate.setDefaultNightMode(coreSettings.getThemeMode().id)
        // The first-launch time is written only while the stored value is still 0, so later starts
        // keep the original timestamp. The last-launch time is overwritten on every start.
        if (coreSettings.prefs.getLong("core_settings_is_first_launch", 0L) == 0L) {
            coreSettings.prefs.edit()
                .putLong("core_settings_is_first_launch", System.currentTimeMillis()).apply()
        }
        coreSettings.prefs.edit()
            .putLong("core_settings_last_launch", System.currentTimeMillis()).apply()
        val remoteConfigProvider = get<RemoteConfigProvider>()
        Varioqub.init(
            VarioqubSettings.Builder("appmetrica.YOUR_APP_ID")
                .withThrottleInterval(60L)
                .build(),
            AppMetricaAdapter(this),
            this
        )
        // The listeners passed below take no action, so fetch results are not reported here.
        Varioqub.activateConfig { }
        Varioqub.fetchConfig(
            object : OnFetchCompleteListener {
                override fun onSuccess() {
                }

                override fun onError(message: String, source: FetchError) {
                }
            }
        )
        // The values are read from the provider as it stands at this point in startup. They are
        // then copied into preferences on every start, so stored intervals and the provider name
        // follow whatever the provider returns now.
        val adSettings = remoteConfigProvider.getValue("ad_settings", AdSettingsConfig(), AdSettingsConfig::class)
        val appSettings = remoteConfigProvider.getValue("app_settings", AppSettingsConfig(), AppSettingsConfig::class)
        val adSettingsRepository = get<AdSettingsRepository>()
        adSettingsRepository.prefs.edit().putLong("ad_interval", adSettings.adInterval).apply()
        adSettingsRepository.prefs.edit()
            .putLong("new_user_ad_free_mills", adSettings.newUserAdFreeMills).apply()
        // A remote name that matches no AdProvider constant gives NONE.
        val provider = AdProvider.entries.find { it.name == adSettings.mainProvider } ?: AdProvider.NONE
        adSettingsRepository.prefs.edit().putString("main_ad_provider", provider.name).apply()
        coreSettings.prefs.edit()
            .putLong("core_settings_in_app_review_interval", appSettings.inAppReviewInterval).apply()
        coreSettings.prefs.edit()
            .putLong("core_settings_in_app_update_interval", appSettings.inAppUpdateInterval).apply()
        // Ad initialization runs after main_ad_provider has been written for this start.
        get<AdProviderInitializer>().initialize(this)

        get<AnalyticsReporter>()
            .activate(
                apiKey = getString(R.string.app_metrica_key)
            )
        // Both sync requests share these constraints: they run only with a network connection and
        // while the battery is not low.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
        // KEEP leaves an already enqueued work with the same unique name untouched, so each
        // restart does not reset the 6-hour schedule.
        PeriodicWorkRequest.Builder(PrayerTimeDataSyncWorker::class, 6, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
            .also {
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    getString(R.string.prayer_time_sync_work_name),
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
            }
        // This request uses its own unique work name, so it is scheduled independently of the
        // prayer time sync.
        PeriodicWorkRequest.Builder(RamadanDataSyncWorker::class, 6, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
            .also {
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    getString(R.string.ramadan_sync_work_name),
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
            }
    }

    companion object {
        /**
         * Holds three ApplicationLanguages values in this order: Russian, Tajik, Uzbek.
         */
        val SUPPORTED_LANGUAGES = listOf(
            ApplicationLanguages.RUSSIAN,
            ApplicationLanguages.TAJIK,
            ApplicationLanguages.UZBEK,
        )

    }
}
