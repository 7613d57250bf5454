package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.WallpapersDto")
data class WallpapersDto(
    val message: String = "",
    val data: List<String> = listOf()
) {

    /**
     * Slot 1 must stay non-null because WallpapersDtoSerializer (left out) reads it with !! for
     * the data element.
     */
    companion object {
        // Element serializers by index; null where a primitive serializer is used
        val serializers = arrayOf(
            null,
            ListSerializer(String.serializer())
        )
    }
}
