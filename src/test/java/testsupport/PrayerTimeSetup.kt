package testsupport

import androidx.datastore.preferences.core.edit
import androidx.work.impl.WorkManagerImpl
import app.flow.operators.PrayerTimeRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowAlarmManager
import prayerserver.PrayerTimeServer
import settings.PrayerTimeAlarmSettingsSerializer

// The set-up and tear-down of the tests that talk to the prayer-times stand-in.

/** Starts the prayer-times stand-in and points the app's API at it. */
fun startPrayerTimeServer(): PrayerTimeServer =
    PrayerTimeServer().start().also { System.setProperty("prayer_api_base_url", it.baseUrl) }

/** Stops [server], then Koin and the WorkManager that the app started. */
fun stopPrayerTimeServer(server: PrayerTimeServer) {
    server.stop()
    System.clearProperty("prayer_api_base_url")
    stopKoin()
    WorkManagerImpl.setDelegate(null)
}

/** Lets exact alarms be set and empties the region settings and alarm types (process-wide stores). */
fun resetPrayerSettings(repository: PrayerTimeRepository) {
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    runBlocking {
        repository.settingsStore.edit { it.clear() }
        repository.dataStore.updateData { PrayerTimeAlarmSettingsSerializer.defaultValue }
    }
}
