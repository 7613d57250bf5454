/*
 * Lets DataStore keep the alarm type of each prayer as a JSON object whose keys and values are
 * enum names. Reading decodes the whole stream as UTF-8 text. Writing encodes the map and writes
 * it on the IO dispatcher.
 */
package settings

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * The alarm type of each prayer, kept as a JSON object (the kind-3 branch of the left-out
 * NestedMapStore).
 */
object PrayerTimeAlarmSettingsSerializer : Serializer<Map<PrayerTime, PrayerTimeAlarmType>> {
    /**
     * Enum keys are written as their names, e.g. {"FAJR":"AZAN","ASR":"NONE"}.
     */
    private val mapSerializer = MapSerializer(PrayerTime.serializer(), PrayerTimeAlarmType.serializer())

    // An empty store has all five prayers set to AZAN.
    override val defaultValue: Map<PrayerTime, PrayerTimeAlarmType> = linkedMapOf(
        PrayerTime.FAJR to PrayerTimeAlarmType.AZAN,
        PrayerTime.DHUHR to PrayerTimeAlarmType.AZAN,
        PrayerTime.ASR to PrayerTimeAlarmType.AZAN,
        PrayerTime.MAGHRIB to PrayerTimeAlarmType.AZAN,
        PrayerTime.ISHA to PrayerTimeAlarmType.AZAN,
    )

    override suspend fun readFrom(input: InputStream): Map<PrayerTime, PrayerTimeAlarmType> {
        val jsonString = input.readBytes().decodeToString()
        // Prayers absent from the stored JSON stay absent from the map. The all-AZAN default
        // applies only when nothing is stored.
        return Json.Default.decodeFromString(mapSerializer, jsonString)
    }

    override suspend fun writeTo(t: Map<PrayerTime, PrayerTimeAlarmType>, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(Json.Default.encodeToString(mapSerializer, t).toByteArray())
        }
    }
}
