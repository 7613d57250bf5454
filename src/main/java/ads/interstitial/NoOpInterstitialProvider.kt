/*
 * Interstitial provider that never shows ads: every call only logs, showAd also answers the
 * listener with AdIdle.instance, and the provider type is AdProvider.NONE.
 */
package ads.interstitial

import adsettings.AdSettingsRepository
import android.app.Activity
import android.content.Context
import android.util.Log
import app.error.AdIdle
import app.error.AdLogTags
import app.error.InterstitialProvider
import app.navigation.ActivityHelper
import ru.pelranex.ads.base.AdProvider
import ru.pelranex.renrovio_app.CoreApp

class NoOpInterstitialProvider(val storage: AdSettingsRepository,) : InterstitialProvider {

  override fun showAd(interstitialId: String, activity: Activity, listener: ActivityHelper) {
    Log.i(AdLogTags.TAG, "onAdShown: $interstitialId")
    // The listener is told the ad was not shown on every call, so callers waiting on it still get
    // an answer.
    listener.onAdNotShown(AdIdle.instance, interstitialId)
  }

  override fun initialize(app: CoreApp) {
    Log.i(AdLogTags.TAG, "Initializing ads")
  }

  override fun loadAd(context: Context, interstitialId: String) {
    Log.i(AdLogTags.TAG, "loadInterstitialAd: $interstitialId")
  }

  override fun providerType(): AdProvider = AdProvider.NONE

  override fun storageAccess(): AdSettingsRepository = storage
}
