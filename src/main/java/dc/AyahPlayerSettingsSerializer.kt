/*
 * Converts AyahPlayerSettings to and from any kotlinx.serialization format as a structure of two
 * optional boolean elements, auto-scroll and repeat. The descriptor fixes element index 0 and
 * index 1, and deserialize, serialize and childSerializers must all use that same index order.
 * Decoding accepts the elements in whatever order the format reports them and records each one
 * found in a bit mask that goes to the settings constructor. Encoding leaves out any element equal
 * to its default unless the format asks for defaults.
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
object AyahPlayerSettingsSerializer : GeneratedSerializer<AyahPlayerSettings> {
    /**
     * serialize compares against these values to decide whether to omit an element, and an omitted
     * element reaches deserialize only as an unset mask bit.
     */
    private const val DEFAULT_AutoScrollEnable = false
    private const val DEFAULT_RepeatEnable = false

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.pelranex.quran.domain.models.AyahPlayerSettings",
            this,
            2,
        )
            .also {
                // The true argument marks the element optional, so input that lacks it is
                // accepted.
                it.addElement("autoScrollEnable", true)
                it.addElement("repeatEnable", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): AyahPlayerSettings {
        val fields = descriptor
        val composite = decoder.beginStructure(fields)
        var readNext = true
        var bitMask = 0
        // These are only placeholders for fields that are absent from the input.
        var autoScrollEnable = false
        var repeatEnable = false
        // The loop ends only on DECODE_DONE. A repeated index overwrites the earlier value and
        // leaves its mask bit as it was.
        while (readNext) {
            when (val index = composite.decodeElementIndex(fields)) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    autoScrollEnable = composite.decodeBooleanElement(fields, 0)
                    bitMask = (bitMask or 1)
                }
                1 -> {
                    repeatEnable = composite.decodeBooleanElement(fields, 1)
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
        return AyahPlayerSettings(bitMask, autoScrollEnable, repeatEnable)
    }

    override fun serialize(encoder: Encoder, value: AyahPlayerSettings) {
        val fields = descriptor
        val composite = encoder.beginStructure(fields)
        // For example, autoScrollEnable false in a format that skips defaults writes nothing for
        // index 0, while true is written.
        if (composite.shouldEncodeElementDefault(fields, 0) ||
            value.autoScrollEnable != DEFAULT_AutoScrollEnable
        ) {
            composite.encodeBooleanElement(fields, 0, value.autoScrollEnable)
        }
        if (composite.shouldEncodeElementDefault(fields, 1) ||
            value.repeatEnable != DEFAULT_RepeatEnable
        ) {
            composite.encodeBooleanElement(fields, 1, value.repeatEnable)
        }
        composite.endStructure(fields)
    }
}
