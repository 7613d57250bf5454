package clock

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * A calendar day; days compare in calendar order.
 */
data class CalendarDate(val date: LocalDate) : Comparable<CalendarDate> {
    /** The day on which instant (epoch millis) falls in zone. */
    constructor(instant: Long, zone: DateTimeZone) : this(LocalDate(instant, zone))

    /**
     * Only the LocalDate is compared. The zone used to build it is not kept.
     */
    override fun compareTo(other: CalendarDate): Int = date.compareTo(other.date)
}
