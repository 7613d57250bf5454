package ads.interstitial

import app.error.ErrorMessage
import app.navigation.ActivityHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialShowCallback(
    val provider: GoogleInterstitialProvider,
    val ad: InterstitialAd,
    val listener: ActivityHelper,
) : FullScreenContentCallback() {

  /**
   * Dismissal restarts the interval and drops this ad if it is still cached, so the next loadAd
   * fetches a fresh one and an ad loaded since the show stays.
   */
  override fun onAdDismissedFullScreenContent() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    provider.loadedAds.remove(ad.adUnitId, ad)
  }

  /**
   * A failed show also evicts the ad and passes the error message with the ad's ID to the
   * listener.
   */
  override fun onAdFailedToShowFullScreenContent(error: AdError) {
    val msg = "Interstitial ad failed to show: ID=${ad.adUnitId}, Error=${error.message}"
    provider.loadedAds.remove(ad.adUnitId)
    listener.onAdNotShown(ErrorMessage(msg), ad.adUnitId)
  }

  /**
   * Recording the time at show as well as at dismissal starts the interval even if dismissal never
   * arrives.
   */
  override fun onAdShowedFullScreenContent() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    provider.loadedAds.remove(ad.adUnitId)
    listener.onAdShown(ad.adUnitId)
  }
}
