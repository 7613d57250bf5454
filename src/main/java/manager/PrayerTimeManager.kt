package manager

import kotlinx.coroutines.flow.Flow
import model.PrayerSlot
import result.Result
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * Keeps the saved region's prayer times and Ramadan dates fresh and the prayer alarms scheduled.
 */
interface PrayerTimeManager {
    /**
     * Works on the saved region, unlike the methods below that take a region id.
     */
    suspend fun refreshForSavedRegion(): Result<Unit>

    /**
     * Ramadan dates are synced separately from the daily prayer times.
     */
    suspend fun syncRamadan(): Result<Unit>

    /** Schedules the alarms of the region's days, as the repository gives them. */
    suspend fun refreshPrayerTimes(region: Int): Result<Unit>

    /** The stored days of the saved region. */
    suspend fun loadCachedTimes(): Result<List<PrayerSlot>>

    /** Fetches the region's month (-1: the current one), then schedules its alarms. */
    suspend fun rescheduleAlarm(region: Int, month: Int): Result<Unit>

    /** Every stored day. */
    fun observePrayerTimes(): Flow<List<PrayerSlot>>

    /** How the prayer's alarm sounds, as the alarm settings store says. */
    suspend fun getAlarmType(time: PrayerTime): PrayerTimeAlarmType
}
