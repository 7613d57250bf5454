package prayertime.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = RegionDtoSerializer::class)
data class RegionDto(
    val id: Int,
    val countryId: Int,
    val name: Map<String, String>
) {

    /**
     * Indices match the descriptor elements; RegionDtoSerializer reads slot 2 with !!, so it must
     * stay non-null.
     */
    companion object {
        // Element serializers by index; null where a primitive serializer is used
        val serializers = arrayOf(
            null,
            null,
            MapSerializer(String.serializer(), String.serializer())
        )
    }
}
