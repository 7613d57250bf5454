package app.error

import adsettings.AdSettingsRepository
import android.app.Activity
import android.content.Context
import app.navigation.ActivityHelper
import ru.pelranex.ads.base.AdProvider
import ru.pelranex.renrovio_app.CoreApp

/**
 * Loads and shows the interstitial ads of one ad provider; a show's result goes to the listener.
 */
interface InterstitialProvider {
    /**
     * The outcome of the show goes to listener, not back to the caller.
     */
    fun showAd(interstitialId: String, activity: Activity, listener: ActivityHelper)

    fun initialize(app: CoreApp)

    fun loadAd(context: Context, interstitialId: String)

    /**
     * Tells which ad provider this implementation serves.
     */
    fun providerType(): AdProvider

    fun storageAccess(): AdSettingsRepository
}
