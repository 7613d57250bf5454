// Stand-in for the Google Mobile Ads SDK's interstitial ad (not served here): load gives an ad at
// once (no network); show calls the full-screen callback as the SDK does when the ad is shown and
// closed, and an ad shows once only.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var shown = false
        private set

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"))
            return
        }
        shown = true
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        // Dismissed at once here; the SDK waits until the user closes the ad.
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            callback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
