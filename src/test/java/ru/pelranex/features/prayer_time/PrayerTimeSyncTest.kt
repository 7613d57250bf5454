/*
 * Runs the prayer-time and Ramadan sync workers under Robolectric against a local PrayerTimeServer
 * that each test starts fresh, then checks what they leave in the Room database, the DataStores
 * and the alarm scheduler. Before a worker runs, each test picks a region through the repository
 * in the picker's order: countries, then regions, then save. The repository and the other
 * collaborators come from the global Koin context, so setUp resets the shared settings and the
 * Ramadan store. Workers are built through WorkManager's configured factory and run synchronously
 * by blocking on startWork().
 */
package ru.pelranex.features.prayer_time

import alarm.scheduling.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.flow.operators.PrayerSettings
import app.flow.operators.PrayerTimeRepository
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prayerserver.PrayerTimeServer
import prayertime.dto.RamadanDto
import result.PrayerDataError
import result.Result
import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.features.prayer_time.presentation.workManager.PrayerTimeDataSyncWorker
import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker
import settings.PrayerTimeAlarmSettingsSerializer
import settings.RamadanSerializer
import settings.currentRegionKey
import testsupport.resetPrayerSettings
import testsupport.startPrayerTimeServer
import testsupport.stopPrayerTimeServer

@RunWith(RobolectricTestRunner::class)
class PrayerTimeSyncTest {
    /**
     * Replaced in each setUp. It records the request paths that the first test inspects, and the
     * third test stops it early so the workers' requests fail.
     */
    private lateinit var server: PrayerTimeServer
    /**
     * These are getters rather than stored values, so each access resolves the current Robolectric
     * application and the Koin context of that moment.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<PrayerTimeRepository>()

    @Before
    fun setUp() {
        server = startPrayerTimeServer()
        resetPrayerSettings(repository)
        // The Ramadan store is process-wide too, so each test starts it from empty.
        runBlocking { repository.ramadanStore.updateData { RamadanSerializer.defaultValue } }
    }

    @After
    fun tearDown() {
        stopPrayerTimeServer(server)
    }

    // Builds the worker with the factory of WorkManager's configuration, as WorkManager does.
    private fun runWorker(workerClass: Class<out ListenableWorker>): ListenableWorker.Result {
        // The cast gives access to the work database, processor and task executor, which the
        // progress and foreground updaters below need.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // The parameters are a random id, no input data, no tags, default runtime extras, and a
        // run attempt count and generation of 0.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            workManager.configuration.executor, workManager.configuration.workerCoroutineContext,
            workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor),
        )
        // The !! fails the test if the factory returns null for this class name. The next line
        // fails it if the factory built a different class.
        val worker = workManager.configuration.workerFactory.createWorker(app, workerClass.name, params)!!
        assertEquals(workerClass, worker.javaClass)
        // get() blocks on the future until the worker has finished, so every assertion after a
        // call sees what the worker wrote.
        return worker.startWork().get()
    }

    // The location picker's steps: countries, then a country's regions, then the chosen region.
    private fun chooseRegion(countryId: Int, regionId: Int) = runBlocking {
        // Both loads must report Success(Unit). In the next line, single fails unless exactly one
        // cached region of the country has regionId.
        assertEquals(Result.Success(Unit), repository.fetchCountries())
        assertEquals(Result.Success(Unit), repository.refreshRegion(countryId))
        repository.saveRegion(repository.observeRegions(countryId).first().single { it.id == regionId })
    }

    @Test
    fun prayerSyncStoresTheSavedRegionsDaysAndSchedulesTheirAlarms() {
        chooseRegion(countryId = 1, regionId = 11)
        // The test server must offer exactly countries 1 and 2.
        assertEquals(listOf(1, 2), runBlocking { repository.observeCountries().first().map { it.id } })
        // Loading another country's regions keeps the first country's.
        assertEquals(Result.Success(Unit), runBlocking { repository.refreshRegion(2) })
        assertEquals(listOf(11, 12), runBlocking { repository.observeRegions(1).first().map { it.id } })
        // Taken before the worker runs. The expected alarms below are the stored prayer instants
        // later than this.
        val now = System.currentTimeMillis()

        assertEquals(ListenableWorker.Result.success(), runWorker(PrayerTimeDataSyncWorker::class.java))

        assertTrue(app.getDatabasePath("prayer_time.db").exists())
        val db = GlobalContext.get().get<PrayerTimeDatabase>().openHelper.readableDatabase
        val dates = mutableListOf<LocalDate>()
        // Every row must belong to region 11. Ordering by date lets the checks below compare the
        // rows against a run of consecutive days.
        db.query("SELECT region_id, date FROM prayer_time ORDER BY date").use {
            while (it.moveToNext()) {
                assertEquals(11, it.getInt(0))
                dates.add(LocalDate.parse(it.getString(1)))
            }
        }
        // The rows must cover one whole month. There must be as many rows as the first row's month
        // has days, listed from the 1st onward in order. For example, a 30-day month gives 30
        // rows, the 1st through the 30th.
        val month = dates.first()
        assertEquals(month.dayOfMonth().maximumValue, dates.size)
        assertEquals((0 until dates.size).map { month.withDayOfMonth(1).plusDays(it) }, dates)
        // The request must carry region 11 and month=-1. startsWith leaves any further query
        // parameters free.
        assertTrue(server.requests.any { it.startsWith("/prayer-time/prayer-times?region_id=11&month=-1") })

        // The manager set one alarm for each prayer still to come of the stored days.
        val slots = (runBlocking { repository.getCachedPrayerTimes(11) } as Result.Success).value
        for (slot in slots) {
            // Within each day the five prayers must be strictly increasing in time. zipWithNext
            // pairs fajr with dhuhr, dhuhr with asr, and so on.
            assertTrue(listOf(slot.fajr, slot.dhuhr, slot.asr, slot.maghrib, slot.isha).zipWithNext().all { (a, b) -> a.instant < b.instant })
        }
        // The instants are flattened day by day in prayer order and then kept only if they lie in
        // the future. The scheduler must report exactly this order, not merely the same set.
        val expected = slots.flatMap { listOf(it.fajr, it.dhuhr, it.asr, it.maghrib, it.isha) }
            .map { it.instant }.filter { it > now }
        val scheduler = GlobalContext.get().get<AlarmScheduler>()
        val active = runBlocking { scheduler.getScheduledAlarms() }
        assertEquals(expected, active.map { it.triggerTime })
        // The AlarmManager shadow must hold the same number of alarms, so every alarm the
        // scheduler reports was also handed to the system service.
        assertEquals(expected.size, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        // Late in a month every stored prayer may already be past, which leaves no alarms. When
        // there are alarms, the first one carries the region id as text under
        // prayer_time_region_key.
        if (active.isNotEmpty()) {
            assertEquals("11", active.first().customData!!["prayer_time_region_key"].toString())
        }
    }

    @Test
    fun ramadanSyncStoresTheDatesOfTheRegionsCountry() {
        // Region 21 belongs to country 2. The Ramadan data stored below must name country 2 as
        // well.
        chooseRegion(countryId = 2, regionId = 21)

        assertEquals(ListenableWorker.Result.success(), runWorker(RamadanDataSyncWorker::class.java))

        val ramadan = runBlocking { repository.ramadanStore.data.first() }
        assertEquals("ok", ramadan.message)
        assertEquals(2, ramadan.data.countryId)
        // The dates arrive as dd.MM.yyyy strings. Start and end must lie 28 or 29 days apart (day
        // 1 to day 30 gives 29), and the end may be at most one day in the past.
        val format = DateTimeFormat.forPattern("dd.MM.yyyy")
        val start = LocalDate.parse(ramadan.data.dateStart, format)
        val end = LocalDate.parse(ramadan.data.dateEnd, format)
        assertTrue(org.joda.time.Days.daysBetween(start, end).days in 28..29)
        assertTrue(!end.isBefore(LocalDate.now().minusDays(1)))
    }

    @Test
    fun unreachableServerOrNoRegionFailsTheSync() {
        // The region is chosen while the server is still up, so the failures below come from the
        // workers' own requests.
        chooseRegion(countryId = 1, regionId = 12)
        server.stop()

        // Both workers must report failure, not retry or success.
        assertEquals(ListenableWorker.Result.failure(), runWorker(PrayerTimeDataSyncWorker::class.java))
        assertEquals(ListenableWorker.Result.failure(), runWorker(RamadanDataSyncWorker::class.java))
        // A failed sync leaves region 12's cache empty, yet reading it still returns Success.
        assertEquals(emptyList<Any>(), runBlocking { repository.getCachedPrayerTimes(12) }.let { (it as Result.Success).value })
        // The store must still equal RamadanDto.EMPTY, so the failed run wrote nothing over what
        // setUp put there.
        assertEquals(RamadanDto.EMPTY, runBlocking { repository.ramadanStore.data.first() })

        // Clearing every preference removes the saved region. observeSettings must then report
        // NO_REGION, and the prayer sync must fail again.
        runBlocking { repository.settingsStore.edit { it.clear() } }
        assertEquals(Result.Failure(PrayerDataError.NO_REGION), runBlocking { repository.observeSettings().first() })
        assertEquals(ListenableWorker.Result.failure(), runWorker(PrayerTimeDataSyncWorker::class.java))
    }

    @Test
    fun storesReadBackWhatWasWrittenAndTheirDefaultsWhenEmpty() {
        // Fresh files give each store's default.
        val dir = File(app.filesDir, "fresh").apply { mkdirs() }
        // These stores are created over new files in their own directory, so what they return
        // comes from the serializers' defaults: every prayer maps to AZAN, and the Ramadan country
        // id is -1.
        runBlocking {
            val alarms = DataStoreFactory.create(PrayerTimeAlarmSettingsSerializer) { File(dir, "alarms.json") }
            assertEquals(PrayerTime.entries.associateWith { PrayerTimeAlarmType.AZAN }, alarms.data.first())
            val ramadan = DataStoreFactory.create(RamadanSerializer) { File(dir, "ramadan.json") }
            assertEquals(-1, ramadan.data.first().data.countryId)
            // After setUp's reset, the shared settings store holds no region key.
            assertEquals(null, repository.settingsStore.data.first()[currentRegionKey])
        }

        runBlocking {
            // Two prayers are changed. The other three must keep AZAN, and the map must still hold
            // all five.
            repository.saveAlarmType(PrayerTime.ASR, PrayerTimeAlarmType.NONE)
            repository.saveAlarmType(PrayerTime.ISHA, PrayerTimeAlarmType.DEFAULT)
        }
        val alarms = runBlocking { repository.dataStore.data.first() }
        assertEquals(PrayerTimeAlarmType.NONE, alarms[PrayerTime.ASR])
        assertEquals(PrayerTimeAlarmType.DEFAULT, alarms[PrayerTime.ISHA])
        assertEquals(PrayerTimeAlarmType.AZAN, alarms[PrayerTime.FAJR])
        assertEquals(5, alarms.size)
        // The JSON file under datastore/ must already contain the ASR entry, which shows the write
        // reached disk.
        assertTrue(File(app.filesDir, "datastore/prayer_time_alarm_settings.json").readText().contains("\"ASR\":\"NONE\""))

        chooseRegion(countryId = 1, regionId = 12)
        // Saving region 12 through the picker's steps must make observeSettings return
        // PrayerSettings(12).
        assertEquals(Result.Success(PrayerSettings(12)), runBlocking { repository.observeSettings().first() })
    }
}
