// Stand-in for the Google Mobile Ads SDK (not served here): keeps whether it was initialised.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var initialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }
}
