/*
 * Ramadan payload pairing a message with one RamadanItemDto.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.RamadanDto")
data class RamadanDto(
    val message: String = "",
    val data: RamadanItemDto
) {
    /**
     * Sets message to "ok", unlike the primary default "", so EMPTY carries "ok" and its message
     * is written when serialized.
     */
    constructor(data: RamadanItemDto) : this("ok", data)

    companion object {
        // Shared instance wrapping a default RamadanItemDto.
        val EMPTY = RamadanDto(RamadanItemDto())
    }
}
