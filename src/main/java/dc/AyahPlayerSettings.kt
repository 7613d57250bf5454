package dc

import kotlinx.serialization.Serializable

/**
 * The ayah player settings (stored as ru.pelranex.quran.domain.models.AyahPlayerSettings).
 */
@Serializable(with = AyahPlayerSettingsSerializer::class)
data class AyahPlayerSettings(
    val autoScrollEnable: Boolean = false,
    val repeatEnable: Boolean = false,
) {
    /**
     * The serializer's constructor: a field whose bit is clear in [seen] was not read and takes its
     * default.
     */
    constructor(seen: Int, autoScrollEnable: Boolean, repeatEnable: Boolean) : this(
        if (seen and 1 != 0) autoScrollEnable else false,
        if (seen and 2 != 0) repeatEnable else false,
    )
}
