package converters

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Room type converters of the prayer_time table: a day is stored as its ISO text (yyyy-MM-dd, so
 * text order is date order) and a prayer instant as epoch milliseconds.
 */
class Converters {
    fun fromLocalDate(date: LocalDate?): String? = date?.toString()

    /**
     * LocalDate.parse throws on text that is not an ISO date.
     */
    fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }

    fun fromDateTime(dateTime: DateTime?): Long? = dateTime?.millis

    /**
     * DateTime(millis) uses the device's default zone. Only the instant is stored.
     */
    fun toDateTime(value: Long?): DateTime? = value?.let { DateTime(it) }
}
