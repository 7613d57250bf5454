package ru.pelranex.appsmilekit_core

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's night-mode choices; id is the AppCompatDelegate mode each one applies.
 */
enum class NightMode(val id: Int) {
    /**
     * Each id is the matching AppCompatDelegate constant, not the enum's ordinal.
     */
    MODE_NIGHT_YES(AppCompatDelegate.MODE_NIGHT_YES),
    MODE_NIGHT_NO(AppCompatDelegate.MODE_NIGHT_NO),
    MODE_NIGHT_FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
