package dc

import kotlinx.serialization.Serializable

/**
 * The ayah text visibility settings (stored as ru.pelranex.quran.domain.models.AyahTextVisibilitySettings).
 */
@Serializable(with = AyahTextVisibilitySettingsSerializer::class)
data class AyahTextVisibilitySettings(
    val showArabText: Boolean = true,
    val showTranscript: Boolean = true,
    val showTranslateText: Boolean = true,
) {
    /**
     * The serializer's constructor: a field whose bit is clear in [seen] was not read and takes its
     * default.
     */
    constructor(seen: Int, showArabText: Boolean, showTranscript: Boolean, showTranslateText: Boolean) : this(
        if (seen and 1 != 0) showArabText else true,
        if (seen and 2 != 0) showTranscript else true,
        if (seen and 4 != 0) showTranslateText else true,
    )
}
