package app.flow.operators

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import api.PrayerApiService
import clock.CalendarDate
import clock.CurrentTime
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import model.PrayerSlot
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import prayertime.PrayerTimeDao
import prayertime.dto.PrayerTimeDto
import prayertime.dto.PrayerTimeItemDto
import prayertime.dto.RamadanDto
import prayertimes.CountryEntity
import prayertimes.PrayerTimeEntity
import prayertimes.RegionEntity
import result.PrayerDataError
import result.Result
import retrofit2.HttpException
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import settings.currentRegionKey

/**
 * The prayer settings the coordinator reads: the chosen region.
 */
data class PrayerSettings(val regionId: Int)

/**
 * Joins the prayer API, prayer_time.db and the prayer DataStores: fetched days, countries and
 * regions go into the database, the chosen region into the "settings" preferences, the Ramadan
 * dates into their store and the alarm type of each prayer into the alarm settings store.
 */
class PrayerTimeRepository(
    private val apiService: PrayerApiService,
    private val dao: PrayerTimeDao,
    val dataStore: DataStore<Map<PrayerTime, PrayerTimeAlarmType>>,
    val settingsStore: DataStore<Preferences>,
    val ramadanStore: DataStore<RamadanDto>,
) {
    /** The chosen region, or NO_REGION while none is saved. */
    fun observeSettings(): Flow<Result<PrayerSettings>> = settingsStore.data.map { preferences ->
        val regionId = preferences[currentRegionKey]
        // A missing key is a failure, not a default region. Every new preferences value emits
        // again.
        if (regionId == null) Result.Failure(PrayerDataError.NO_REGION) else Result.Success(PrayerSettings(regionId))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun saveRegion(region: RegionEntity) {
        // edit applies the block as one atomic write and returns once it is stored.
        settingsStore.edit(PreferenceStore(region, null) as suspend (MutablePreferences) -> Unit)
    }

    /**
     * Fetches the region's current month into the database, then follows its stored days; a
     * failed fetch is the only emission.
     */
    fun observePrayerTimes(region: Int): Flow<Result<List<PrayerSlot>>> = flow {
        // -1 asks the API for the current month. On failure the flow emits that once and completes
        // without reading the database.
        when (val fetched = fetchPrayerTimes(region, -1)) {
            is Result.Failure -> emit(fetched)
            is Result.Success -> emitAll(dao.observePrayerTimes(region).map { Result.Success(it.map(::toSlot)) })
        }
    }

    /**
     * Always a Success, even when nothing is stored. It reads the stored days once and does not
     * fetch.
     */
    suspend fun getCachedPrayerTimes(region: Int): Result<List<PrayerSlot>> =
        Result.Success(dao.observePrayerTimes(region).first().map(::toSlot))

    /** Every stored day, whatever its region. */
    fun observeCachedData(): Flow<List<PrayerSlot>> = dao.observeAllPrayerTimes().map { it.map(::toSlot) }

    /** Replaces the stored days with the region's month (-1: the current one) from the API. */
    suspend fun fetchPrayerTimes(region: Int, month: Int): Result<Unit> {
        // A failure returns before the write, so the stored days survive a failed fetch.
        val dto = when (val response = call { apiService.getPrayerTimes(region, month) }) {
            is Result.Failure -> return response
            is Result.Success -> response.value
        }
        // Every entity takes the response's regionId and version along with its own day.
        dao.replacePrayerTimes(dto.data.map { toEntity(dto, it) })
        return Result.Success(Unit)
    }

    fun observeCountries(): Flow<List<CountryEntity>> = dao.observeCountries()

    /** Replaces the stored countries with the API's. */
    suspend fun fetchCountries(): Result<Unit> {
        val countries = when (val response = call { apiService.getCountries() }) {
            is Result.Failure -> return response
            is Result.Success -> response.value
        }
        // Each name map is copied into a LinkedHashMap, keeping the API's key order.
        dao.replaceCountries(countries.map { CountryEntity(it.id, it.flagUrl, LinkedHashMap<String?, String?>(it.name)) })
        return Result.Success(Unit)
    }

    fun observeRegions(countryId: Int): Flow<List<RegionEntity>> = dao.observeRegions(countryId)

    /** The stored region, or null while it is not stored. */
    fun observeRegion(region: Int): Flow<RegionEntity?> = dao.observeRegion(region)

    /** Replaces the stored regions of the country with the API's. */
    suspend fun refreshRegion(countryId: Int): Result<Unit> {
        val regions = when (val response = call { apiService.getRegions(countryId) }) {
            is Result.Failure -> return response
            is Result.Success -> response.value
        }
        dao.replaceRegions(regions.map { RegionEntity(it.id, it.countryId, LinkedHashMap<String?, String?>(it.name)) })
        return Result.Success(Unit)
    }

    /** Stores the Ramadan dates of the region's country from the API. */
    @Suppress("UNCHECKED_CAST")
    suspend fun syncRamadan(region: Int): Result<Unit> {
        // The country comes from the stored region, so refreshRegion must have stored it.
        // Otherwise this returns NO_REGION without a network call.
        val stored = dao.observeRegion(region).first() ?: return Result.Failure(PrayerDataError.NO_REGION)
        val response = call { apiService.getRamadan(stored.countryId) }
        if (response is Result.Failure) {
            return response
        }
        // Only reached with a Success. updateData swaps the stored value atomically.
        ramadanStore.updateData(PreferenceWriter(response as Result.Success, null) as suspend (RamadanDto) -> RamadanDto)
        return Result.Success(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun saveAlarmType(time: PrayerTime, type: PrayerTimeAlarmType) {
        // updateData applies the change as one atomic read and write of the whole map.
        dataStore.updateData(
            AlarmPreferenceWriter(time, type, null)
                as suspend (Map<PrayerTime, PrayerTimeAlarmType>) -> Map<PrayerTime, PrayerTimeAlarmType>
        )
    }

    // Network and body errors become NETWORK; anything else is a fault and is thrown.
    private suspend fun <T> call(block: suspend () -> T): Result<T> = try {
        // Other exceptions, CancellationException included, are not caught and propagate to the
        // caller.
        Result.Success(block())
    } catch (e: IOException) {
        Result.Failure(PrayerDataError.NETWORK)
    } catch (e: HttpException) {
        Result.Failure(PrayerDataError.NETWORK)
    } catch (e: SerializationException) {
        Result.Failure(PrayerDataError.NETWORK)
    }

    private fun toEntity(dto: PrayerTimeDto, item: PrayerTimeItemDto): PrayerTimeEntity {
        // Day first, then month. A malformed date or time throws IllegalArgumentException here,
        // outside call, so it reaches the caller.
        val date = LocalDate.parse(item.date, DATE_FORMAT)
        // Times are the region's local clock times, read in the device's zone.
        fun at(time: String) = date.toDateTime(LocalTime.parse(time, TIME_FORMAT), DateTimeZone.getDefault())
        return PrayerTimeEntity(
            dto.regionId, dto.version, date,
            at(item.fajrStart), at(item.fajrEnd), at(item.zuhrStart), at(item.zuhrEnd),
            at(item.asrStart), at(item.asrEnd), at(item.maghribStart), at(item.maghribEnd),
            at(item.ishaStart), at(item.ishaEnd),
        )
    }

    private fun toSlot(entity: PrayerTimeEntity): PrayerSlot {
        // Instants show in the device's current zone. They match their clock times only while that
        // zone is the one they were built in.
        val zone = DateTimeZone.getDefault()
        // Only each prayer's start is kept. The end times stay in the database.
        return PrayerSlot(
            localDate = CalendarDate(entity.date),
            fajr = CurrentTime(entity.fajrStart.millis, zone),
            dhuhr = CurrentTime(entity.zuhrStart.millis, zone),
            asr = CurrentTime(entity.asrStart.millis, zone),
            maghrib = CurrentTime(entity.maghribStart.millis, zone),
            isha = CurrentTime(entity.ishaStart.millis, zone),
        )
    }

    /**
     * Joda formatters are immutable and thread-safe, so one shared pair serves every call.
     */
    private companion object {
        val DATE_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy")
        /**
         * HH is the 24-hour clock: "18:05" is 6:05 in the evening.
         */
        val TIME_FORMAT = DateTimeFormat.forPattern("HH:mm")
    }
}
