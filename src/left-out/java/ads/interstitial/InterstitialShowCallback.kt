package ads.interstitial

import aderrors.AdErrorInfo
import app.error.ErrorMessage
import app.navigation.ActivityHelper
import com.google.android.gms.internal.ads.i7_2
import interstitialads.Interstitial
import mobileads.FullScreenListener

class InterstitialShowCallback(
    val provider: GoogleInterstitialProvider,
    val ad: Interstitial,
    val listener: ActivityHelper,
) : FullScreenListener() {

  /**
   * Dismissal restarts the interval and drops the cached ad so the next loadAd fetches a fresh
   * one.
   */
  override fun onAdDismissedFullScreenContent() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    provider.loadedAds.remove((ad as i7_2).d)
  }

  /**
   * A failed show also evicts the ad and passes the error message with the ad's ID to the
   * listener.
   */
  override fun onAdFailedToShowFullScreenContent(error: AdErrorInfo) {
    val msg = "Interstitial ad failed to show: ID=${(ad as i7_2).d}, Error=${error.message as String?}"
    provider.loadedAds.remove((ad as i7_2).d)
    listener.showAdIfLoaded(ErrorMessage(msg), (ad as i7_2).d)
  }

  /**
   * Recording the time at show as well as at dismissal starts the interval even if dismissal never
   * arrives.
   */
  override fun onAdShowedFullScreenContent() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    provider.loadedAds.remove((ad as i7_2).d)
    listener.showInterstitialAd((ad as i7_2).d)
  }
}
