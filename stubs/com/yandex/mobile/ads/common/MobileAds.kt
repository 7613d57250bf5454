// Stand-in for the Yandex Mobile Ads SDK (not served here): keeps whether it was initialised and
// calls the listener back.
package com.yandex.mobile.ads.common

import android.content.Context

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    var initialized = false
        private set

    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        initialized = true
        listener.onInitializationCompleted()
    }
}
