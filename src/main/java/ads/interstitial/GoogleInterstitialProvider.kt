/*
 * Shows Google interstitials cached per ad unit ID in loadedAds, withholding them until a stored
 * interval has passed since the last ad. InterstitialLoadCallback fills the cache after loadAd,
 * and the InterstitialShowCallback set in showAd removes the entry once the ad shows or fails.
 */
package ads.interstitial

import adsettings.AdSettingsRepository
import android.app.Activity
import android.content.Context
import app.error.AdIdle
import app.error.ErrorMessage
import app.error.InterstitialProvider
import app.navigation.ActivityHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import ru.pelranex.ads.base.AdProvider
import ru.pelranex.renrovio_app.CoreApp
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class GoogleInterstitialProvider(val storage: AdSettingsRepository,) : InterstitialProvider {

  val loadedAds: MutableMap<String, InterstitialAd> = HashMap()
  /**
   * Uses at most one worker thread, started on demand and stopped after 60 idle seconds, and
   * queued tasks run one at a time in order.
   */
  val executor =
      ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>())
  val provider = AdProvider.Google


  override fun showAd(interstitialId: String, activity: Activity, listener: ActivityHelper) {
    val lastAdTime = storage.prefs.getLong("last_ad_time", 0L)
    // The ad is withheld while the last time plus the interval is at least now: with last 1000 and
    // interval 500 it is withheld through 1500 and shown at 1501, and with nothing stored both
    // values are 0 and the ad may show.
    val adRemoved =
        (storage.prefs.getLong("ad_interval", 0) + lastAdTime) >= System.currentTimeMillis()
    if (adRemoved) {
      listener.onAdNotShown(AdIdle.instance, interstitialId)
    } else {
      val ad = loadedAds[interstitialId]
      if (ad != null) {
        val callback = InterstitialShowCallback(this, ad, listener)
        ad.fullScreenContentCallback = callback
        ad.show(activity)
      } else {
        val msg = "Interstitial ad not loaded yet: ID=$interstitialId."
        listener.onAdNotShown(ErrorMessage(msg), interstitialId)
      }
    }
  }

  override fun initialize(app: CoreApp) {
    executor.execute(InitializeTask(app, 0))
  }

  override fun loadAd(context: Context, interstitialId: String) {
    // A cached ad blocks a new request, so the ID loads again only after the show callbacks remove
    // it.
    if (loadedAds.containsKey(interstitialId)) {
      return
    }

    val adRequest = AdRequest.Builder().build()
    InterstitialAd.load(context, interstitialId, adRequest, InterstitialLoadCallback(interstitialId, this))
  }

  override fun providerType(): AdProvider = provider


  override fun storageAccess(): AdSettingsRepository = storage
}
