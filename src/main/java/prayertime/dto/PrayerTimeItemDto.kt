/*
 * One day's schedule: a date plus start and end strings for fajr, zuhr, asr, maghrib and isha,
 * each mapped to a snake_case wire name. No field has a default, so decoding requires all eleven,
 * and values stay as the received strings.
 */
package prayertime.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelranex.features.prayer_time.data.remote.dtos.PrayerTimeItemDto")
data class PrayerTimeItemDto(
    val date: String,
    @SerialName("fajr_start")
    val fajrStart: String,
    @SerialName("fajr_end")
    val fajrEnd: String,
    @SerialName("zuhr_start")
    val zuhrStart: String,
    @SerialName("zuhr_end")
    val zuhrEnd: String,
    @SerialName("asr_start")
    val asrStart: String,
    @SerialName("asr_end")
    val asrEnd: String,
    @SerialName("maghrib_start")
    val maghribStart: String,
    @SerialName("maghrib_end")
    val maghribEnd: String,
    @SerialName("isha_start")
    val ishaStart: String,
    @SerialName("isha_end")
    val ishaEnd: String
) {
    companion object
}
