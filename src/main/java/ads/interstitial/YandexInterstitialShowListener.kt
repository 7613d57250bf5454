/*
 * Reports how one Yandex interstitial fared: showing or dismissing it stores the current time as
 * the last ad time, and showing or failing drops it from the provider's cache and tells the
 * activity helper.
 */
package ads.interstitial

import app.error.ErrorMessage
import app.navigation.ActivityHelper
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

/** The Yandex twin of InterstitialShowCallback. */
class YandexInterstitialShowListener(
    val provider: YandexInterstitialProvider,
    val ad: InterstitialAd,
    val listener: ActivityHelper,
) : InterstitialAdEventListener {

  override fun onAdShown() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    provider.loadedAds.remove(ad.info.adUnitId)
    listener.onAdShown(ad.info.adUnitId)
  }

  override fun onAdFailedToShow(adError: AdError) {
    val msg = "Interstitial ad failed to show: ID=${ad.info.adUnitId}, Error=${adError.description}"
    provider.loadedAds.remove(ad.info.adUnitId)
    listener.onAdNotShown(ErrorMessage(msg), ad.info.adUnitId)
  }

  override fun onAdDismissed() {
    provider.storage.saveLastAdTime(System.currentTimeMillis())
    // Removes only if the cache still holds this ad under the ID, so an ad loaded for the same ID
    // since the show is kept.
    provider.loadedAds.remove(ad.info.adUnitId, ad)
  }

  override fun onAdClicked() {
  }

  override fun onAdImpression(impressionData: ImpressionData?) {
  }
}
