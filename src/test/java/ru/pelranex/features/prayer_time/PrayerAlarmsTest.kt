/*
 * Robolectric tests of prayer alarms end to end. Region 11 is fetched from a local
 * PrayerTimeServer and scheduled through PrayerTimeManager. Rows of the alarm table in
 * AlarmDatabase, read with raw SQL into Row, are compared with the shadow AlarmManager's scheduled
 * alarms. Firing is simulated by sending an alarm's stored PendingIntent or a hand-built
 * broadcast, and waitUntil polls for notifications, started services and removed rows. Other tests
 * cover the azan service's foreground playback and its stop action, and the alarms being set again
 * after the exact-alarm permission is granted or after a reboot.
 */
package ru.pelranex.features.prayer_time

import alarm.scheduling.AlarmScheduler
import alarm.storage.AlarmDatabase
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import app.flow.operators.PrayerTimeRepository
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import manager.PrayerTimeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import prayerserver.PrayerTimeServer
import result.PrayerDataError
import result.Result
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.features.prayer_time.presentation.service.AzanAlarmSoundService
import testsupport.await
import testsupport.resetPrayerSettings
import testsupport.startPrayerTimeServer
import testsupport.stopPrayerTimeServer

@RunWith(RobolectricTestRunner::class)
class PrayerAlarmsTest {
    /**
     * One row of the alarm table, with the prayer parsed from the row's JSON payload.
     */
    private data class Row(val id: Int, val triggerTime: Long, val type: String, val prayer: PrayerTime)

    private lateinit var server: PrayerTimeServer
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<PrayerTimeRepository>()
    private val manager get() = GlobalContext.get().get<PrayerTimeManager>()
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        server = startPrayerTimeServer()
        resetPrayerSettings(repository)
    }

    @After
    fun tearDown() {
        stopPrayerTimeServer(server)
    }

    private fun rows(): List<Row> {
        val db = GlobalContext.get().get<AlarmDatabase>().openHelper.readableDatabase
        // Ordered by id, so two reads of an unchanged table compare equal as lists; `use` closes
        // the cursor.
        return db.query("SELECT id, trigger_time, type, data_payload FROM alarm ORDER BY id").use {
            buildList {
                while (it.moveToNext()) {
                    val payload = Json.parseToJsonElement(it.getString(3)).jsonObject
                    // The payload's "prayer_time_key" must name a PrayerTime constant. A missing
                    // key throws at `!!`, and an unknown name throws IllegalArgumentException in
                    // `valueOf`.
                    add(Row(it.getInt(0), it.getLong(1), it.getString(2), PrayerTime.valueOf(payload["prayer_time_key"]!!.jsonPrimitive.content)))
                }
            }
        }
    }

    // The alarm's broadcast and the receivers' work run on other threads and the main looper.
    private fun waitUntil(what: String, check: () -> Boolean) {
        // `takeIf` turns false into null, so the poll goes on until the check passes; `what`
        // labels a timeout.
        await(describe = { "waiting for $what" }) { check().takeIf { it } }
    }

    // Saves region 11, fetches its month through the coordinator (which schedules the alarms) and
    // returns the instants of the prayers still to come.
    private fun scheduleRegion(): List<Long> {
        runBlocking {
            repository.fetchCountries()
            repository.refreshRegion(1)
            // Seeds the countries and the regions of country 1, then saves region 11 as the chosen
            // region.
            repository.saveRegion(repository.observeRegions(1).first().single { it.id == 11 })
        }
        // Taken before rescheduling, so prayers after it are the ones expected to get alarms.
        val now = System.currentTimeMillis()
        // Month -1 is passed as given; the call must return success.
        assertEquals(Result.Success(Unit), runBlocking { manager.rescheduleAlarm(11, -1) })
        val slots = (runBlocking { repository.getCachedPrayerTimes(11) } as Result.Success).value
        return slots.flatMap { listOf(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha) }.map { it.instant }.filter { it > now }
    }

    @Test
    fun eachFuturePrayerGetsOneAlarmAndRowAndAnUnchangedSetIsLeftAlone() {
        val expected = scheduleRegion()
        // Guards that the run has enough future prayers for a non-trivial check.
        assertTrue(expected.size >= 2)

        val rows = rows()
        assertEquals(expected, rows.map { it.triggerTime })
        // Every row's type is the trigger action string that the broadcast later uses.
        assertTrue(rows.all { it.type == "ru.pelranex.azan.action.ALARM_TRIGGER" })
        val alarms = alarmManager.scheduledAlarms
        // The AlarmManager order is not relied on, so the trigger times are sorted before
        // comparing.
        assertEquals(expected, alarms.map { it.triggerAtTime }.sorted())
        // Tapping the alarm that the system shows opens the app; it does not fire the alarm early.
        assertTrue(alarms.all { shadowOf(it.alarmClockInfo!!.showIntent).isActivity })
        // Each PendingIntent's request code is its row's id; `fire` in the next test finds an
        // alarm by that link.
        assertEquals(rows.map { it.id }.toSet(), alarms.map { shadowOf(it.operation).requestCode }.toSet())

        // The same days again: nothing is cancelled or set, the rows keep their ids.
        assertEquals(Result.Success(Unit), runBlocking { manager.refreshPrayerTimes(11) })
        assertEquals(rows, rows())
        // The same PendingIntents remain scheduled, so nothing was cancelled and set again.
        assertEquals(alarms.map { it.operation }, alarmManager.scheduledAlarms.map { it.operation })

        // Without the exact-alarm permission a changed set is not scheduled.
        runBlocking { GlobalContext.get().get<AlarmScheduler>().cancelAllAlarms() }
        assertEquals(emptyList<Row>(), rows())
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        assertEquals(Result.Failure(PrayerDataError.ALARM_NOT_SCHEDULED), runBlocking { manager.refreshPrayerTimes(11) })
        // A refused schedule writes no rows and sets no alarms.
        assertEquals(emptyList<Row>(), rows())
        assertEquals(0, alarmManager.scheduledAlarms.size)
    }

    @Test
    fun aFiredAlarmSoundsAsItsPrayersAlarmTypeSaysAndALateOneIsDropped() {
        scheduleRegion()
        // The first two rows by id, which belong to two different prayers.
        val (first, second) = rows()
        runBlocking {
            repository.saveAlarmType(first.prayer, PrayerTimeAlarmType.DEFAULT)
            repository.saveAlarmType(second.prayer, PrayerTimeAlarmType.AZAN)
        }
        // Sends the alarm's PendingIntent directly, as the system would at trigger time, matched
        // by request code.
        fun fire(row: Row) = alarmManager.scheduledAlarms.single { shadowOf(it.operation).requestCode == row.id }.operation!!.send()

        // DEFAULT: the notification on the azan channel; the fired alarm's row is dropped.
        fire(first)
        waitUntil("the prayer notification") { notifications.getNotification(first.id) != null }
        assertEquals("azan_alarm_notification_channel", notifications.getNotification(first.id).channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("azan_alarm_notification_channel"))
        // A DEFAULT alarm starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        waitUntil("the fired row to go") { rows().none { it.id == first.id } }

        // AZAN: the azan service.
        fire(second)
        waitUntil("the azan service") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
        assertEquals(AzanAlarmSoundService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        // An AZAN alarm posts no notification under its row id.
        assertNull(notifications.getNotification(second.id))

        // More than ten minutes late: reported and dropped.
        AppMetrica.events.clear()
        // A hand-made trigger for id 999, which no row has, with a trigger time 11 × 60 × 1000 =
        // 660000 ms in the past.
        app.sendBroadcast(
            Intent("ru.pelranex.azan.action.ALARM_TRIGGER").setPackage(app.packageName)
                .putExtra("ALARM_TYPE", "ru.pelranex.azan.action.ALARM_TRIGGER")
                .putExtra("ALARM_ID", 999)
                .putExtra("ALARM_TRIGGER_TIME", System.currentTimeMillis() - 11 * 60 * 1000L)
                .putExtra("ALARM_CUSTOM_DATA", """{"prayer_time_key":"${first.prayer}","prayer_time_region_key":11}""")
        )
        // Idles, gives the background work time, then idles again to deliver whatever that work
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The late alarm reports exactly one event, and no notification is posted for it.
        assertEquals(listOf("TOLERABLE_ERROR_MILLS"), AppMetrica.events.map { it.first })
        assertNull(notifications.getNotification(999))
    }

    @Test
    fun theAzanServicePlaysInTheForegroundUntilItsStopAction() {
        // Every media source reports a 2000 ms duration and a 0 ms preparation delay, so the
        // player can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // `create` runs onCreate only; the foreground notification and playback already exist
        // after it.
        val controller = Robolectric.buildService(AzanAlarmSoundService::class.java).create()
        val service = controller.get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("azan_alarm_notification_channel", notification.channelId)
        // Reads the service's private player by reflection to check its playing state.
        val player = AzanAlarmSoundService::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(service) as MediaPlayer
        assertTrue(player.isPlaying)

        // The notification's tap sends the service its stop action.
        val stop = shadowOf(notification.contentIntent).savedIntent
        assertEquals(AzanAlarmSoundService::class.java.name, stop.component!!.className)
        // Delivers the stop intent through onStartCommand with flags 0 and start id 1.
        controller.withIntent(stop).startCommand(0, 1)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        controller.destroy()
        // After destroy the player must no longer be playing.
        assertFalse(player.isPlaying)
    }

    @Test
    fun aGrantedExactAlarmPermissionOrARebootSetsTheAlarmsAgain() {
        // Without the permission nothing is set; granting it sets every future prayer's alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val expected = scheduleRegion()
        // Without the permission, scheduling sets no system alarm.
        assertEquals(0, alarmManager.scheduledAlarms.size)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The permission-state broadcast is what prompts the app to schedule the alarms now that
        // it may.
        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED))
        waitUntil("the alarms to be set") { alarmManager.scheduledAlarms.size == expected.size && rows().size == expected.size }
        // Lets any work still running settle before the table is read for the comparisons below.
        Thread.sleep(300)
        val rows = rows()
        assertEquals(expected, rows.map { it.triggerTime })
        assertEquals(expected.size, alarmManager.scheduledAlarms.size)

        // A reboot clears AlarmManager and the pending broadcasts, not the alarm table.
        for (alarm in alarmManager.scheduledAlarms) {
            app.getSystemService(AlarmManager::class.java)!!.cancel(alarm.operation!!)
            alarm.operation!!.cancel()
        }
        assertEquals(0, alarmManager.scheduledAlarms.size)

        // The boot broadcast rebuilds the alarms from the table, with the same ids and times and
        // no change to the rows.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil("the alarms to be set again") { alarmManager.scheduledAlarms.size == rows.size }
        assertEquals(rows.map { it.id }.toSet(), alarmManager.scheduledAlarms.map { shadowOf(it.operation).requestCode }.toSet())
        assertEquals(rows.map { it.triggerTime }, alarmManager.scheduledAlarms.map { it.triggerAtTime }.sorted())
        assertEquals(rows, rows())
    }
}
