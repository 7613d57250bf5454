// Stand-in for the Yandex Mobile Ads SDK's interstitial ad and its loader (not served here): the
// loader gives an ad at once (no network); show calls the event listener as the SDK does when the
// ad is shown and closed, and an ad shows once only.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)

    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()

    fun onAdFailedToShow(adError: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(private val context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        listener?.onAdLoaded(InterstitialAd(AdInfo(configuration.adUnitId)))
    }
}

class InterstitialAd internal constructor(val info: AdInfo) {
    private var listener: InterstitialAdEventListener? = null
    var shown = false
        private set

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val listener = listener
        if (shown) {
            listener?.onAdFailedToShow(AdError("The ad has already been shown"))
            return
        }
        shown = true
        listener?.onAdShown()
        listener?.onAdImpression(null)
        // Dismissed at once here; the SDK waits until the user closes the ad.
        listener?.onAdDismissed()
    }
}
