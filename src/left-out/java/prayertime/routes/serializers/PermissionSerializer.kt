/*
 * Serializes the Permission route as a structure of two optional elements: fromOnBoarding as a
 * boolean at index 0 and prayerTime as a nullable PrayerTime at index 1. Deserialization reads
 * elements in any order until the decoder signals done. It records each element present in a
 * bitmask, which goes to the constructor ahead of the values. Serialization drops elements left at
 * false or null unless defaults are requested.
 */
package prayertime.routes.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import ru.pelranex.features.prayer_time.domain.models.PrayerTime

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object PermissionSerializer : GeneratedSerializer<PrayerTimeRoutes.Permission> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.Permission",
        generatedSerializer = this,
        elementsCount = 2
    ).also { descriptor ->
        descriptor.addElement("fromOnBoarding", isOptional = true)
        descriptor.addElement("prayerTime", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The PrayerTime serializer comes from slot 1 of Permission's own childSerializers array
        // and is wrapped with nullable to fit the element.
        val childSerializers = PrayerTimeRoutes.Permission.childSerializers
        return arrayOf(Boolean.serializer(), (childSerializers[1] as KSerializer<PrayerTime>).nullable)
    }

    override fun deserialize(decoder: Decoder): PrayerTimeRoutes.Permission {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The array is read once here, so the loop reuses slot 1 whenever index 1 is reported.
        val childSerializers = PrayerTimeRoutes.Permission.childSerializers

        var index = 0
        var fromOnBoarding = false
        var prayerTime: PrayerTime? = null

        l@ while (true) {
            // An index outside 0 and 1 raises UnknownFieldException.
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@l
                0 -> {
                    fromOnBoarding = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    prayerTime = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 1, childSerializers[1] as KSerializer<PrayerTime>, prayerTime
                    )
                    // Bits are combined with or, so a repeated element leaves the mask unchanged;
                    // fromOnBoarding alone yields 1, and prayerTime alone yields 2.
                    index = index or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return PrayerTimeRoutes.Permission(
            index,
            fromOnBoarding,
            prayerTime
        )
    }

    override fun serialize(encoder: Encoder, value: PrayerTimeRoutes.Permission) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Example: with defaults off, a value of false and null encodes as an empty structure,
        // which decodes back to mask 0.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.fromOnBoarding) {
            compositeEncoder.encodeBooleanElement(descriptor, 0, value.fromOnBoarding)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.prayerTime != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 1,
                PrayerTimeRoutes.Permission.childSerializers[1] as KSerializer<PrayerTime>,
                value.prayerTime
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
