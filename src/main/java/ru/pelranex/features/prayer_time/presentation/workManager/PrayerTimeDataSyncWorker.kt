package ru.pelranex.features.prayer_time.presentation.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import manager.PrayerTimeManager

/**
 * A WorkManager coroutine worker that runs syncPrayerTimes on the IO dispatcher with the
 * PrayerTimeManager passed to its constructor and returns that call's Result as is. The extra
 * constructor parameter means a custom WorkerFactory must create it.
 */
class PrayerTimeDataSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val prayerTimeManager: PrayerTimeManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) { syncPrayerTimes(prayerTimeManager) }
    }
}
