package ads.interstitial

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/** The Yandex twin of InterstitialLoadCallback: a loaded ad is cached under its unit ID. */
class YandexInterstitialLoadListener(
    val adUnitId: String,
    val provider: YandexInterstitialProvider,
) : InterstitialAdLoadListener {

  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    // A later load under the same unit ID replaces the ad cached before.
    provider.loadedAds[adUnitId] = interstitialAd
  }

  override fun onAdFailedToLoad(error: AdRequestError) {
    // Failed loads are ignored; nothing is cached for this ID.
  }
}
