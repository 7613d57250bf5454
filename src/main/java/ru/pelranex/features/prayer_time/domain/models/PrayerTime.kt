package ru.pelranex.features.prayer_time.domain.models

import kotlinx.serialization.Serializable

/**
 * The five daily prayers that get an alarm.
 */
@Serializable
enum class PrayerTime {
    /**
     * Declaration order is the day's order and sets the order of the alarm list.
     */
    FAJR,
    DHUHR,
    ASR,
    MAGHRIB,
    ISHA,
}
