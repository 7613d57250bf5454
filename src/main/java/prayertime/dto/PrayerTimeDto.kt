/*
 * Prayer-time payload with message, region_id, version and a list of day items; every field has a
 * default, so any may be missing when decoded.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.PrayerTimeDto")
data class PrayerTimeDto(
    val message: String = "",
    @SerialName("region_id")
    val regionId: Int = -1,
    val version: Int = -1,
    val data: ArrayList<PrayerTimeItemDto> = arrayListOf()
)
