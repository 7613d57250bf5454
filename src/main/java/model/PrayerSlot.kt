package model

import clock.CalendarDate
import clock.CurrentTime

/**
 * One day's prayer times: the start of each of the five prayers.
 */
data class PrayerSlot(
    val localDate: CalendarDate,
    val fajr: CurrentTime,
    val dhuhr: CurrentTime,
    val asr: CurrentTime,
    val maghrib: CurrentTime,
    val isha: CurrentTime,
)
