package ads.interstitial

import interstitialads.Interstitial
import interstitialads.InterstitialLoadListener
import mobileads.AdLoadFailure

class InterstitialLoadCallback(
    val adUnitId: String,
    val provider: GoogleInterstitialProvider,
) : InterstitialLoadListener() {

  override fun onAdFailedToLoad(error: AdLoadFailure) {
    // Failed loads are ignored; nothing is cached for this ID.
  }

  /**
   * Caches the ad under its unit ID so showAd can find it and loadAd skips a second request for
   * that ID.
   */
  override fun onAdLoaded(ad: Interstitial) {
    provider.loadedAds[adUnitId] = ad
  }
}
