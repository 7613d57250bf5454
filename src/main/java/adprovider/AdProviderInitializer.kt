/*
 * Starts the ad SDK chosen in the ad settings, or none.
 */
package adprovider

import adsettings.AdSettingsRepository
import android.content.Context
import ru.pelranex.ads.base.AdProvider

/**
 * Initialises the SDK of the provider stored as "main_ad_provider"; NONE initialises nothing.
 */
class AdProviderInitializer(private val adSettings: AdSettingsRepository) {

    fun initialize(context: Context) {
        // A missing key yields the NONE name, so nothing is initialised.
        val name = adSettings.prefs.getString("main_ad_provider", AdProvider.NONE.name)
        // valueOf throws IllegalArgumentException for a stored name that matches no AdProvider
        // constant.
        when (AdProvider.valueOf(name ?: AdProvider.NONE.name)) {
            AdProvider.Google -> com.google.android.gms.ads.MobileAds.initialize(context)
            AdProvider.Yandex -> com.yandex.mobile.ads.common.MobileAds.initialize(context) { }
            AdProvider.NONE -> Unit
        }
    }
}
