package ru.pelranex.features.prayer_time.presentation.workManager

import androidx.work.ListenableWorker
import manager.PrayerTimeManager
import result.Result

// A failed sync is retried on the next period, so a failure ends the run.
private fun Result<Unit>.toWorkResult(): ListenableWorker.Result =
    if (this is Result.Success) ListenableWorker.Result.success() else ListenableWorker.Result.failure()

/**
 * Success only when the saved region refreshes successfully. Any other result fails this run.
 */
suspend fun syncPrayerTimes(manager: PrayerTimeManager): ListenableWorker.Result =
    manager.refreshForSavedRegion().toWorkResult()

/**
 * Same mapping for the Ramadan sync.
 */
suspend fun ramadanSync(manager: PrayerTimeManager): ListenableWorker.Result =
    manager.syncRamadan().toWorkResult()
