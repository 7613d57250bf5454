package adsettings

import android.content.Context
import android.content.SharedPreferences

/**
 * The ad settings the interstitial providers read: interval, ad-free time and the main provider.
 */
class AdSettingsRepository(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE)

    /** The time of the last shown ad, from which "ad_interval" is counted. */
    fun saveLastAdTime(time: Long) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putLong("last_ad_time", time).apply()
    }
}
