/*
 * A region id, its country id under key country_id, and a name map from string keys to string
 * values.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.RegionDto")
data class RegionDto(
    val id: Int,
    @SerialName("country_id")
    val countryId: Int,
    val name: Map<String, String>
)
