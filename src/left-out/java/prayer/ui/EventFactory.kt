/*
 * Builds a text event from the host's error message for a load result. Every kind takes the same
 * path, and the result must be a Failure or the cast throws.
 */
package prayer.ui

class EventFactory(
    private val host: StateHost,
    private val result: LoadResult,
    private val kind: Int
) : () -> PrayerEvent {
    override fun invoke(): PrayerEvent {
        return when (kind) {
            0 -> PrayerEvent.Text(host.errorMessage((result as Failure).error))
            1 -> PrayerEvent.Text(host.errorMessage((result as Failure).error))
            2 -> PrayerEvent.Text(host.errorMessage((result as Failure).error))
            else -> PrayerEvent.Text(host.errorMessage((result as Failure).error))
        }
    }
}
