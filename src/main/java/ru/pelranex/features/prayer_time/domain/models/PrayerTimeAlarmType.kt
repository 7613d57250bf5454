package ru.pelranex.features.prayer_time.domain.models

import kotlinx.serialization.Serializable

/**
 * How a prayer's alarm sounds: not at all, as a plain notification, or with the azan.
 */
@Serializable
enum class PrayerTimeAlarmType {
    /**
     * Declaration order is the order of the type chooser. NONE also stands in for a prayer with no
     * stored type.
     */
    NONE,
    DEFAULT,
    AZAN,
}
