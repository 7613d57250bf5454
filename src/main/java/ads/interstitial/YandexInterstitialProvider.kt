/*
 * Shows Yandex interstitials cached per ad unit ID in loadedAds, with the same interval rule as
 * the Google provider. loadAd builds a new InterstitialAdLoader each time, and its
 * YandexInterstitialLoadListener gets the result; showAd registers a
 * YandexInterstitialShowListener on the ad before showing it.
 */
package ads.interstitial

import adsettings.AdSettingsRepository
import android.app.Activity
import android.content.Context
import app.error.AdIdle
import app.error.ErrorMessage
import app.error.InterstitialProvider
import app.navigation.ActivityHelper
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ru.pelranex.ads.base.AdProvider
import ru.pelranex.renrovio_app.CoreApp
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class YandexInterstitialProvider(val storage: AdSettingsRepository,) : InterstitialProvider {

  val loadedAds: MutableMap<String, InterstitialAd> = HashMap()
  /**
   * Uses a single worker at most, created on demand and dropped after 60 idle seconds, so
   * InitializeTask runs off the caller's thread.
   */
  val executor =  ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, LinkedBlockingDeque())
  val provider = AdProvider.Yandex


  override fun showAd(
      interstitialId: String,
      activity: Activity,
      listener: ActivityHelper,
  ) {
    val lastAdTime = storage.prefs.getLong("last_ad_time", 0L)
    // Not shown while last_ad_time plus ad_interval is at or after now; for example, with last
    // 2000 and interval 300, ads are held back until 2301.
    val adRemoved =
        (storage.prefs.getLong("ad_interval", 0) + lastAdTime) >= System.currentTimeMillis()
    if (adRemoved) {
      listener.onAdNotShown(AdIdle.instance, interstitialId)
    } else {
      val ad = loadedAds[interstitialId]
      if (ad != null) {
        ad.setAdEventListener(YandexInterstitialShowListener(this, ad, listener))
        ad.show(activity)
      } else {
        val msg = "Interstitial ad not loaded yet: ID=$interstitialId."
        listener.onAdNotShown(ErrorMessage(msg), interstitialId)
      }
    }
  }

  override fun initialize(app: CoreApp) {
    executor.execute(InitializeTask(app, 1))
  }

  override fun loadAd(context: Context, interstitialId: String) {
    // Any cached ad for the ID skips loading, so a loader is created only for uncached IDs.
    if (loadedAds.containsKey(interstitialId)) {
      return
    }

    val configuration = AdRequestConfiguration.Builder(interstitialId).build()
    val interstitialAdLoader = InterstitialAdLoader(context)
    interstitialAdLoader.setAdLoadListener(YandexInterstitialLoadListener(interstitialId, this))
    interstitialAdLoader.loadAd(configuration)
  }

  override fun providerType(): AdProvider = provider

  override fun storageAccess(): AdSettingsRepository = storage
}
