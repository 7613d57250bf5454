/*
 * Each call returns the single PrayerIdle object.
 */
package prayer.ui

object IdleActionFactory : () -> PrayerIdle {
    override operator fun invoke(): PrayerIdle {
        return PrayerIdle
    }
}
