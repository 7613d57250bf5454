package settings

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import prayertime.dto.RamadanDto

/**
 * The last Ramadan answer of the prayer API, kept as its JSON.
 */
object RamadanSerializer : Serializer<RamadanDto> {
    // An empty store holds the default Ramadan item (country -1, 01.01.1970).
    override val defaultValue: RamadanDto = RamadanDto.EMPTY

    /**
     * Decoded with the default Json, so a key that RamadanDto lacks throws.
     */
    override suspend fun readFrom(input: InputStream): RamadanDto =
        Json.Default.decodeFromString(RamadanDto.serializer(), input.readBytes().decodeToString())

    override suspend fun writeTo(t: RamadanDto, output: OutputStream) {
        // Written as UTF-8, which matches decodeToString above.
        withContext(Dispatchers.IO) {
            output.write(Json.Default.encodeToString(RamadanDto.serializer(), t).toByteArray())
        }
    }
}
