/*
 * Reads and writes a Location route as a structure with one optional boolean element,
 * fromOnBoarding, at index 0. Decoding collects the value and a bitmask of the elements that
 * appeared, and hands both to the Location constructor. Encoding writes the boolean only when it
 * is true or the format asks for defaults.
 */
package prayertime.routes.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object LocationSerializer : GeneratedSerializer<PrayerTimeRoutes.Location> {
    /**
     * The serial name is the route's fully qualified name, and the single element is marked
     * optional so that input may leave it out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.Location",
        generatedSerializer = this,
        elementsCount = 1
    ).also { descriptor ->
        descriptor.addElement("fromOnBoarding", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): PrayerTimeRoutes.Location {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var fromOnBoarding = false
        var index = 0
        // Elements are read in whatever order the decoder reports until DECODE_DONE; any index
        // other than 0 raises UnknownFieldException.
        l@ while (true) {
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@l
                0 -> {
                    fromOnBoarding = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    // Bit 1 marks fromOnBoarding as seen: input with the key gives mask 1, while
                    // an empty structure leaves mask 0 and the value false.
                    index = index or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return PrayerTimeRoutes.Location(
            index,
            fromOnBoarding
        )
    }

    override fun serialize(encoder: Encoder, value: PrayerTimeRoutes.Location) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // When defaults are not encoded, a false value is skipped and an empty structure is
        // written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.fromOnBoarding) {
            compositeEncoder.encodeBooleanElement(descriptor, 0, value.fromOnBoarding)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
