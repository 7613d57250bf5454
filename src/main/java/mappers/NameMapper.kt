package mappers

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Room type converter of the localized names of countries and regions: language code to name,
 * stored as one JSON object.
 */
class NameMapper {
    /**
     * Both keys and values may be null, as the stored name maps allow.
     */
    private val serializer = MapSerializer(String.serializer().nullable, String.serializer().nullable)

    fun fromNameMap(name: Map<String?, String?>): String = Json.encodeToString(serializer, name)

    /**
     * Throws on text that is not a JSON object of strings or nulls.
     */
    fun toNameMap(value: String): Map<String?, String?> = Json.decodeFromString(serializer, value)
}
