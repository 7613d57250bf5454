package entity

/**
 * A row of the sura table with its ayah rows; names and translations have one column per app
 * language.
 */
class SuraEntity(
    val id: Int,
    val nameArab: String,
    val names: Map<String, String>,
    val subtitles: Map<String, String>,
    val ayahs: List<AyahEntity>,
)

/**
 * A row of the ayah table; [translations] is keyed by language tag.
 */
class AyahEntity(
    val suraId: Int,
    val ayahNumber: Int,
    val textArab: String,
    val textTranscript: String,
    val translations: Map<String, String>,
)

/**
 * A sura row of the list query with the number of its ayahs.
 */
class SuraCountEntity(val sura: SuraEntity, val ayahCount: Int)

/**
 * A row of the favorite table.
 */
data class FavoriteAyah(val suraId: Int, val ayahId: Int)
