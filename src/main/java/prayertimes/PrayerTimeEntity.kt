/*
 * Holds one day's prayer times for a region: the date plus a start and end instant for each of
 * five prayers, with a version number.
 */
package prayertimes

import org.joda.time.DateTime
import org.joda.time.LocalDate

internal data class PrayerTimeEntity(
    val regionId: Int,
    val version: Int,
    val date: LocalDate,
    val fajrStart: DateTime,
    val fajrEnd: DateTime,
    val zuhrStart: DateTime,
    val zuhrEnd: DateTime,
    val asrStart: DateTime,
    val asrEnd: DateTime,
    val maghribStart: DateTime,
    val maghribEnd: DateTime,
    val ishaStart: DateTime,
    val ishaEnd: DateTime,
)
