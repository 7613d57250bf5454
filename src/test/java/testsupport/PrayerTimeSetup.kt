package testsupport

import androidx.datastore.preferences.core.edit
import androidx.work.impl.WorkManagerImpl
import app.flow.operators.PrayerTimeRepository
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeZone
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowAlarmManager
import prayerserver.PrayerTimeServer
import settings.PrayerTimeAlarmSettingsSerializer
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone

// The set-up and tear-down of the tests that talk to the prayer-times stand-in.

/**
 * Starts the prayer-times stand-in and points the app's API at it. The device's zone is set to
 * the offset at which it is now half past midnight, and the server's month is the device's, so
 * all of today's prayers are still to come whatever the date and time of the run.
 */
fun startPrayerTimeServer(): PrayerTimeServer {
    // Offset in minutes that puts local time at 00:30; e.g. at 14:00 UTC, (30 − 840) % 1440 is
    // −810, and + 1440 turns Kotlin's negative remainder into 630, so +10:30.
    val minute = ((30 - System.currentTimeMillis() / 60_000) % 1440 + 1440) % 1440
    // Offsets past 12 hours go negative (870 becomes −570, so −09:30), which keeps the zone within
    // ±12:00.
    val offset = ZoneOffset.ofTotalSeconds(((if (minute > 720) minute - 1440 else minute) * 60).toInt())
    TimeZone.setDefault(TimeZone.getTimeZone(offset))
    // Joda keeps its own default zone, apart from java.util.TimeZone's, so it is set as well.
    DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    return PrayerTimeServer(today = { LocalDate.now(offset) }).start()
        .also { System.setProperty("prayer_api_base_url", it.baseUrl) }
}

/**
 * Closes the test's activities, stops [server], gives the device its own zone back, then stops
 * Koin and the WorkManager that the app started.
 */
fun stopPrayerTimeServer(server: PrayerTimeServer) {
    closeActivities()
    server.stop()
    System.clearProperty("prayer_api_base_url")
    TimeZone.setDefault(null)
    DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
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
