/*
 * Gets the outcome of one Google load for adUnitId; success stores the ad in the provider's
 * loadedAds under that ID, where showAd looks it up.
 */
package ads.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val adUnitId: String,
    val provider: GoogleInterstitialProvider,
) : InterstitialAdLoadCallback() {

  override fun onAdFailedToLoad(error: LoadAdError) {
    // Failed loads are ignored; nothing is cached for this ID.
  }

  override fun onAdLoaded(ad: InterstitialAd) {
    provider.loadedAds[adUnitId] = ad
  }
}
