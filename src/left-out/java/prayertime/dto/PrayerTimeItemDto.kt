package prayertime.dto

@y9.d_2
data class PrayerTimeItemDto(
    val date: String,
    val fajrStart: String,
    val fajrEnd: String,
    val zuhrStart: String,
    val zuhrEnd: String,
    val asrStart: String,
    val asrEnd: String,
    val maghribStart: String,
    val maghribEnd: String,
    val ishaStart: String,
    val ishaEnd: String
) {
    companion object
}
