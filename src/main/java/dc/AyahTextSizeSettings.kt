package dc

import kotlinx.serialization.Serializable

/**
 * The ayah text size settings (stored as ru.pelranex.quran.domain.models.AyahTextSizeSettings).
 */
@Serializable(with = AyahTextSizeSettingsSerializer::class)
data class AyahTextSizeSettings(
    val arabTextSize: Int = 28,
    val transcriptTextSize: Int = 20,
    val translateTextSize: Int = 18,
) {
    /**
     * The serializer's constructor: a field whose bit is clear in [seen] was not read and takes its
     * default.
     */
    constructor(seen: Int, arabTextSize: Int, transcriptTextSize: Int, translateTextSize: Int) : this(
        if (seen and 1 != 0) arabTextSize else 28,
        if (seen and 2 != 0) transcriptTextSize else 20,
        if (seen and 4 != 0) translateTextSize else 18,
    )
}
