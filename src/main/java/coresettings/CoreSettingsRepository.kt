package coresettings

import android.content.Context
import android.content.SharedPreferences
import ru.pelranex.appsmilekit_core.NightMode

/**
 * The app's core settings: launch times, intervals and the chosen night mode, in one preferences
 * file.
 */
class CoreSettingsRepository(context: Context) {

    /**
     * The file name and the key are what is on disk, so renaming either loses the stored mode.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("core_settings", Context.MODE_PRIVATE)

    // An unknown or missing stored name falls back to following the system.
    fun getThemeMode(): NightMode =
        NightMode.entries.find { it.name == prefs.getString("core_settings_theme_mode", null) }
            ?: NightMode.MODE_NIGHT_FOLLOW_SYSTEM

    // Stored by name, which getThemeMode reads back.
    fun setThemeMode(mode: NightMode) {
        // apply writes to disk in the background and returns at once, without reporting failure.
        prefs.edit().putString("core_settings_theme_mode", mode.name).apply()
    }
}
