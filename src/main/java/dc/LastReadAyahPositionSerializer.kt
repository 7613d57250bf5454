/*
 * Converts LastReadAyahPosition to and from kotlinx.serialization formats as two optional integer
 * elements: a sura id at index 0 and an ayah id at index 1. Decoding reads them in any order,
 * marks each one seen with bit 1 or bit 2, and gives the mask and the values to the position
 * constructor. Encoding omits an element equal to its default, sura 1 or ayah 0, unless the format
 * encodes defaults. As a result, the first ayah of the first sura can be stored as an empty
 * structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dc

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object LastReadAyahPositionSerializer : GeneratedSerializer<LastReadAyahPosition> {
    /**
     * These values decide omission on encoding. A stored position that equals them comes back on
     * decoding as unset mask bits, not as read values.
     */
    private const val DEFAULT_SuraId = 1
    private const val DEFAULT_AyahId = 0

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.pelranex.quran.domain.models.LastReadAyahPosition",
            this,
            2,
        )
            .also {
                // Both elements are registered as optional, with indexes in the same order as
                // childSerializers.
                it.addElement("suraId", true)
                it.addElement("ayahId", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): LastReadAyahPosition {
        val fields = descriptor
        val composite = decoder.beginStructure(fields)
        var readNext = true
        var bitMask = 0
        // Zero is only a placeholder for an absent element.
        var suraId = 0
        var ayahId = 0
        while (readNext) {
            // For example, input holding only suraId 2 ends with mask 1, so ayahId is left unset.
            when (val index = composite.decodeElementIndex(fields)) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    suraId = composite.decodeIntElement(fields, 0)
                    bitMask = (bitMask or 1)
                }
                1 -> {
                    ayahId = composite.decodeIntElement(fields, 1)
                    bitMask = (bitMask or 2)
                }
                else -> {
                    // Any index other than 0, 1 or DECODE_DONE stops decoding with this exception.
                    throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(fields)
        // The bit mask marks the fields that were read; the others get their defaults
        return LastReadAyahPosition(bitMask, suraId, ayahId)
    }

    override fun serialize(encoder: Encoder, value: LastReadAyahPosition) {
        val fields = descriptor
        val composite = encoder.beginStructure(fields)
        // For example, sura 2, ayah 0 writes only suraId when defaults are skipped. No range check
        // is made, so any negative id is written unchanged.
        if (composite.shouldEncodeElementDefault(fields, 0) ||
            value.suraId != DEFAULT_SuraId
        ) {
            composite.encodeIntElement(fields, 0, value.suraId)
        }
        if (composite.shouldEncodeElementDefault(fields, 1) ||
            value.ayahId != DEFAULT_AyahId
        ) {
            composite.encodeIntElement(fields, 1, value.ayahId)
        }
        composite.endStructure(fields)
    }
}
