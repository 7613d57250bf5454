package prayertimes

import time.Interval
import time.TimeRange

/**
 * Each prayer has separate start and end ranges; regionId and version identify which data set a
 * row belongs to.
 */
internal data class PrayerTimeEntity(
    val regionId: Int,
    val version: Int,
    val date: Interval,
    val fajrStart: TimeRange,
    val fajrEnd: TimeRange,
    val zuhrStart: TimeRange,
    val zuhrEnd: TimeRange,
    val asrStart: TimeRange,
    val asrEnd: TimeRange,
    val maghribStart: TimeRange,
    val maghribEnd: TimeRange,
    val ishaStart: TimeRange,
    val ishaEnd: TimeRange,
)
