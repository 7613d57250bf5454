/*
 * Country record: numeric id, a string-to-string name map and a flag URL stored under flag_url;
 * every field is required.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.CountryDto")
data class CountryDto(
    val id: Int,
    val name: Map<String, String>,
    @SerialName("flag_url")
    val flagUrl: String
)
