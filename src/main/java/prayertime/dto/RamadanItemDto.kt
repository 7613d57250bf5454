/*
 * A country id with start and end date strings, serialized under snake_case keys.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.RamadanItemDto")
data class RamadanItemDto(
    @SerialName("country_id")
    val countryId: Int,
    @SerialName("date_start")
    val dateStart: String,
    @SerialName("date_end")
    val dateEnd: String
) {

    /**
     * Yields countryId -1 with identical start and end strings.
     */
    constructor() : this(-1, "01.01.1970", "01.01.1970")
}
