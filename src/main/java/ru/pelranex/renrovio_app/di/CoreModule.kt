/*
 * Registers the app-wide singletons in Koin: the settings repositories, the ad initializer, the
 * interstitial provider picked from the stored ad settings, and the in-app update manager.
 */
package ru.pelranex.renrovio_app.di

import adprovider.AdProviderInitializer
import ads.interstitial.GoogleInterstitialProvider
import ads.interstitial.NoOpInterstitialProvider
import ads.interstitial.YandexInterstitialProvider
import adsettings.AdSettingsRepository
import app.error.InterstitialProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import coresettings.CoreSettingsRepository
import org.koin.dsl.module
import ru.pelranex.ads.base.AdProvider

val coreModule = module {
    single { CoreSettingsRepository(get()) }
    single { AdSettingsRepository(get()) }
    single { AdProviderInitializer(get()) }
    // The interstitials of the provider stored as "main_ad_provider"; NONE shows none.
    single<InterstitialProvider> {
        val adSettings = get<AdSettingsRepository>()
        // The provider is read once, when the single is first built, so a later change to the
        // stored provider takes effect only in a new container. A missing value means NONE, and a
        // stored name that is no AdProvider entry makes valueOf throw.
        when (AdProvider.valueOf(adSettings.prefs.getString("main_ad_provider", null) ?: AdProvider.NONE.name)) {
            AdProvider.Google -> GoogleInterstitialProvider(adSettings)
            AdProvider.Yandex -> YandexInterstitialProvider(adSettings)
            AdProvider.NONE -> NoOpInterstitialProvider(adSettings)
        }
    }
    single<AppUpdateManager> { AppUpdateManagerFactory.create(get()) }
}
