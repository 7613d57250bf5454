/*
 * Turns prayer times from the repository into scheduled alarms, and passes the manager's other
 * reads through to the repository. The region comes either from the caller or from the saved
 * settings. Each entry point takes one value from a flow with first() instead of staying
 * subscribed. scheduleAlarms builds the wanted alarms, compares them with those the scheduler
 * already holds, and replaces them only when the two differ.
 */
package alarms

import alarm.model.AlarmData
import alarm.model.ScheduleFailure
import alarm.model.ScheduleSuccess
import clock.CalendarDate
import clock.CurrentTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import model.PrayerSlot
import app.flow.operators.PrayerTimeRepository
import manager.PrayerTimeManager
import result.PrayerDataError
import result.Result
import alarm.scheduling.AlarmScheduler
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * Координатор: получает времена намаза из репозитория и планирует будильники.
 */
class PrayerAlarmScheduler(
    val repository: PrayerTimeRepository,
    private val alarmScheduler: AlarmScheduler,
) : PrayerTimeManager {
    /**
     * Uses the first emission of the region's prayer times; a failure is rewrapped with the same
     * error, and success goes on to alarm planning.
     */
    override suspend fun refreshPrayerTimes(region: Int): Result<Unit> {
        return when (val result = repository.observePrayerTimes(region).first()) {
            is Result.Failure -> Result.Failure(result.error)
            is Result.Success -> scheduleAlarms(region, result.value)
        }
    }

    suspend fun scheduleAlarms(region: Int, slots: List<PrayerSlot>): Result<Unit> {
        val desiredAlarms = mutableListOf<AlarmData>()
        // Stored alarms carry the ids they were set under; the wanted ones have none yet.
        val existing = alarmScheduler.getScheduledAlarms().map { it.copy(id = 0) }
        // One captured time is used for both the date filter and the per-prayer checks, so every
        // comparison in this pass sees the same moment.
        val now = CurrentTime()
        val today = CalendarDate(now.instant, now.zone)
        // Keeps slots dated today or later; past prayers within today are dropped below by the
        // instant checks.
        val todaySlots = slots.filter { it.localDate >= today }

        for (slot in todaySlots) {
            // Only strictly future instants get an alarm. With two days of slots at 13:00 on the
            // first day, that day's fajr and dhuhr are skipped, giving 3 + 5 = 8 alarms.
            if (slot.fajr.instant > now.instant) desiredAlarms.add(buildAlarm(slot.fajr.instant, PrayerTime.FAJR, region))
            if (slot.dhuhr.instant > now.instant) desiredAlarms.add(buildAlarm(slot.dhuhr.instant, PrayerTime.DHUHR, region))
            if (slot.asr.instant > now.instant) desiredAlarms.add(buildAlarm(slot.asr.instant, PrayerTime.ASR, region))
            if (slot.maghrib.instant > now.instant) desiredAlarms.add(buildAlarm(slot.maghrib.instant, PrayerTime.MAGHRIB, region))
            if (slot.isha.instant > now.instant) desiredAlarms.add(buildAlarm(slot.isha.instant, PrayerTime.ISHA, region))
        }

        // Набор будильников не изменился — перепланировать не нужно
        if (desiredAlarms == existing) {
            return Result.Success(Unit)
        }

        // Everything is cancelled before rescheduling, so alarms that are no longer wanted do not
        // stay behind.
        alarmScheduler.cancelAllAlarms()

        // Returns on the first failed schedule; alarms already set in this loop stay, and later
        // ones are not attempted.
        for (alarm in desiredAlarms) {
            when (alarmScheduler.scheduleAlarm(alarm)) {
                ScheduleFailure -> return Result.Failure(PrayerDataError.ALARM_NOT_SCHEDULED)
                is ScheduleSuccess -> continue
            }
        }
        return Result.Success(Unit)
    }

    override suspend fun refreshForSavedRegion(): Result<Unit> {
        val settingsResult = repository.observeSettings().first()
        if (settingsResult is Result.Failure) {
            return settingsResult
        }
        // Past the early return, the only remaining case is Success, so the cast reads the stored
        // region.
        val regionId = (settingsResult as Result.Success).value.regionId
        return when (val result = repository.observePrayerTimes(regionId).first()) {
            is Result.Failure -> Result.Failure(result.error)
            is Result.Success -> scheduleAlarms(settingsResult.value.regionId, result.value)
        }
    }

    /**
     * Reads the cached times for the saved region, with no network fetch and no alarm change.
     */
    override suspend fun loadCachedTimes(): Result<List<PrayerSlot>> {
        val settingsResult = repository.observeSettings().first()
        if (settingsResult is Result.Failure) {
            return settingsResult
        }
        val regionId = (settingsResult as Result.Success).value.regionId
        return repository.getCachedPrayerTimes(regionId)
    }

    override suspend fun rescheduleAlarm(region: Int, month: Int): Result<Unit> {
        return when (val result = repository.fetchPrayerTimes(region, month)) {
            is Result.Failure -> result
            is Result.Success -> {
                // The scheduling outcome is not checked; the caller gets the fetch result either
                // way.
                refreshPrayerTimes(region)
                result
            }
        }
    }

    /**
     * Emits whatever the repository caches, not filtered by region here.
     */
    override fun observePrayerTimes(): Flow<List<PrayerSlot>> {
        return repository.observeCachedData()
    }

    /**
     * Ramadan sync runs for the saved region; a settings failure is returned unchanged.
     */
    override suspend fun syncRamadan(): Result<Unit> {
        val settingsResult = repository.observeSettings().first()
        if (settingsResult is Result.Failure) {
            return settingsResult
        }
        return repository.syncRamadan((settingsResult as Result.Success).value.regionId)
    }

    /**
     * Looks up the alarm type for this prayer in the first snapshot of the stored data.
     */
    override suspend fun getAlarmType(time: PrayerTime): PrayerTimeAlarmType {
        return repository.dataStore.data.first().getValue(time)
    }

    /**
     * The id is always 0, the same as the ids zeroed in scheduleAlarms, so the list equality check
     * compares only type, time and payload.
     */
    private fun buildAlarm(trigger:Long, time:PrayerTime,region:Int):AlarmData{
        return AlarmData(
            type = "ru.pelranex.azan.action.ALARM_TRIGGER",
            triggerTime =trigger,
            id = 0,
            customData = JsonObject(
                mapOf(
                    "prayer_time_key" to JsonPrimitive(time.toString()),
                    "prayer_time_region_key" to JsonPrimitive(region)
                )
            )
        )
    }
}
