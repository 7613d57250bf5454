/*
 * Converts AyahTextSizeSettings to and from kotlinx.serialization formats as three optional
 * integer elements: the Arabic, transcript and translation text sizes, at indexes 0, 1 and 2.
 * deserialize reads the elements in any order and sets bit 1, 2 or 4 in a mask for each one
 * present; it then hands the mask and the read values to the settings constructor. serialize
 * writes an element only when its size differs from the matching constant below, or when the
 * format asks for defaults to be encoded.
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
object AyahTextSizeSettingsSerializer : GeneratedSerializer<AyahTextSizeSettings> {
    /**
     * Arabic 28, transcript 20, translation 18. An equal size is dropped on encoding, so a change
     * here alters which stored values are written.
     */
    private const val DEFAULT_ArabTextSize = 28
    private const val DEFAULT_TranscriptTextSize = 20
    private const val DEFAULT_TranslateTextSize = 18

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.pelranex.quran.domain.models.AyahTextSizeSettings",
            this,
            3,
        )
            .also {
                // Each element is registered as optional, and the registration order must match
                // the indexes used in both directions.
                it.addElement("arabTextSize", true)
                it.addElement("transcriptTextSize", true)
                it.addElement("translateTextSize", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Int.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): AyahTextSizeSettings {
        val fields = descriptor
        val composite = decoder.beginStructure(fields)
        var readNext = true
        var bitMask = 0
        // Zero is just a placeholder for a missing element and is not passed on as a size on its
        // own.
        var arabTextSize = 0
        var transcriptTextSize = 0
        var translateTextSize = 0
        while (readNext) {
            // For example, input holding only transcriptTextSize 22 ends with mask 2 (binary 010),
            // leaving bits 1 and 4 unset for the other two sizes.
            when (val index = composite.decodeElementIndex(fields)) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    arabTextSize = composite.decodeIntElement(fields, 0)
                    bitMask = (bitMask or 1)
                }
                1 -> {
                    transcriptTextSize = composite.decodeIntElement(fields, 1)
                    bitMask = (bitMask or 2)
                }
                2 -> {
                    translateTextSize = composite.decodeIntElement(fields, 2)
                    bitMask = (bitMask or 4)
                }
                else -> {
                    // Any index other than 0, 1, 2 or DECODE_DONE aborts decoding with this
                    // exception.
                    throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(fields)
        // The bit mask marks the fields that were read; the others get their defaults
        return AyahTextSizeSettings(bitMask, arabTextSize, transcriptTextSize, translateTextSize)
    }

    override fun serialize(encoder: Encoder, value: AyahTextSizeSettings) {
        val fields = descriptor
        val composite = encoder.beginStructure(fields)
        // For example, arabTextSize 28 is skipped by a format that omits defaults, while 30 is
        // written. Any negative or zero size is still written as-is, because no range is checked
        // here.
        if (composite.shouldEncodeElementDefault(fields, 0) ||
            value.arabTextSize != DEFAULT_ArabTextSize
        ) {
            composite.encodeIntElement(fields, 0, value.arabTextSize)
        }
        if (composite.shouldEncodeElementDefault(fields, 1) ||
            value.transcriptTextSize != DEFAULT_TranscriptTextSize
        ) {
            composite.encodeIntElement(fields, 1, value.transcriptTextSize)
        }
        if (composite.shouldEncodeElementDefault(fields, 2) ||
            value.translateTextSize != DEFAULT_TranslateTextSize
        ) {
            composite.encodeIntElement(fields, 2, value.translateTextSize)
        }
        composite.endStructure(fields)
    }
}
