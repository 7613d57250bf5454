package clock

import org.joda.time.DateTimeZone

/**
 * An instant (epoch millis) with the time zone it is read in; by default now, in the device's zone.
 */
data class CurrentTime(
    val instant: Long = System.currentTimeMillis(),
    val zone: DateTimeZone = DateTimeZone.getDefault(),
)
