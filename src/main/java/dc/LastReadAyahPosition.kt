package dc

import kotlinx.serialization.Serializable

/**
 * The last read ayah (stored as ru.pelranex.quran.domain.models.LastReadAyahPosition).
 */
@Serializable(with = LastReadAyahPositionSerializer::class)
data class LastReadAyahPosition(
    val suraId: Int = 1,
    val ayahId: Int = 0,
) {
    /**
     * The serializer's constructor: a field whose bit is clear in [seen] was not read and takes its
     * default.
     */
    constructor(seen: Int, suraId: Int, ayahId: Int) : this(
        if (seen and 1 != 0) suraId else 1,
        if (seen and 2 != 0) ayahId else 0,
    )
}
