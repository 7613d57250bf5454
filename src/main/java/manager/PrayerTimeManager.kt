package manager

import result.Result

/**
 * Keeps the saved region's prayer times and Ramadan dates fresh and the prayer alarms scheduled.
 */
interface PrayerTimeManager {
    suspend fun refreshForSavedRegion(): Result<Unit>

    suspend fun syncRamadan(): Result<Unit>
}
