package ads.interstitial

import ru.pelranex.renrovio_app.CoreApp

/** Initialises the ad SDK off the main thread: kind 0 is Google, kind 1 Yandex. */
class InitializeTask(val app: CoreApp, val kind: Int) : Runnable {
  override fun run() {
    // Every kind other than 0 initialises Yandex, not only 1.
    if (kind == 0) {
      com.google.android.gms.ads.MobileAds.initialize(app)
    } else {
      com.yandex.mobile.ads.common.MobileAds.initialize(app) { }
    }
  }
}
