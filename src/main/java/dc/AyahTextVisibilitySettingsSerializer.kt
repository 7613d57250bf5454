/*
 * Converts AyahTextVisibilitySettings to and from kotlinx.serialization formats as three optional
 * boolean elements that switch the Arabic, transcript and translation texts on or off. The
 * descriptor fixes their indexes as 0, 1 and 2. deserialize collects whichever elements are
 * present into a bit mask and passes it, along with the values, to the settings constructor.
 * serialize writes an element only when it is false, because every default here is true, or when
 * the format requests defaults.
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
object AyahTextVisibilitySettingsSerializer : GeneratedSerializer<AyahTextVisibilitySettings> {
    /**
     * All three defaults are true, so under a format that skips defaults only hidden texts appear
     * in the output.
     */
    private const val DEFAULT_ShowArabText = true
    private const val DEFAULT_ShowTranscript = true
    private const val DEFAULT_ShowTranslateText = true

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.pelranex.quran.domain.models.AyahTextVisibilitySettings",
            this,
            3,
        )
            .also {
                it.addElement("showArabText", true)
                it.addElement("showTranscript", true)
                it.addElement("showTranslateText", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), Boolean.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): AyahTextVisibilitySettings {
        val fields = descriptor
        val composite = decoder.beginStructure(fields)
        var readNext = true
        var bitMask = 0
        // These false values are placeholders for absent elements, not the defaults, which are
        // true.
        var showArabText = false
        var showTranscript = false
        var showTranslateText = false
        while (readNext) {
            // Elements may come in any order. For example, input with showArabText and
            // showTranslateText but no showTranscript gives mask 1 or 4 = 5, with bit 2 unset.
            when (val index = composite.decodeElementIndex(fields)) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    showArabText = composite.decodeBooleanElement(fields, 0)
                    bitMask = (bitMask or 1)
                }
                1 -> {
                    showTranscript = composite.decodeBooleanElement(fields, 1)
                    bitMask = (bitMask or 2)
                }
                2 -> {
                    showTranslateText =
                        composite.decodeBooleanElement(fields, 2)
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
        return AyahTextVisibilitySettings(bitMask, showArabText, showTranscript, showTranslateText)
    }

    override fun serialize(encoder: Encoder, value: AyahTextVisibilitySettings) {
        val fields = descriptor
        val composite = encoder.beginStructure(fields)
        // For example, showArabText false is always written; true is written only if
        // shouldEncodeElementDefault returns true for index 0.
        if (composite.shouldEncodeElementDefault(fields, 0) ||
            value.showArabText != DEFAULT_ShowArabText
        ) {
            composite.encodeBooleanElement(fields, 0, value.showArabText)
        }
        if (composite.shouldEncodeElementDefault(fields, 1) ||
            value.showTranscript != DEFAULT_ShowTranscript
        ) {
            composite.encodeBooleanElement(fields, 1, value.showTranscript)
        }
        if (composite.shouldEncodeElementDefault(fields, 2) ||
            value.showTranslateText != DEFAULT_ShowTranslateText
        ) {
            composite.encodeBooleanElement(fields, 2, value.showTranslateText)
        }
        composite.endStructure(fields)
    }
}
