/*
 * Converts the NotificationSettings route to and from a two-element structure: a boolean
 * fromOnBoarding at index 0 and a nullable PrayerTime at index 1, both optional. The PrayerTime
 * serializer is taken from slot 1 of the route class's own childSerializers array. Decoding tracks
 * which indexes appeared in a bitmask, which is passed with the values to the constructor.
 * Encoding omits each element that still holds its false or null value unless the format encodes
 * defaults.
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
object NotificationSettingsSerializer :
    GeneratedSerializer<PrayerTimeRoutes.NotificationSettings> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.pelranex.features.prayer_time.presentation.routes.PrayerTimeRoutes.NotificationSettings",
        generatedSerializer = this,
        elementsCount = 2
    ).also { descriptor ->
        descriptor.addElement("fromOnBoarding", isOptional = true)
        descriptor.addElement("prayerTime", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot 1 of the class's array is cast to KSerializer<PrayerTime> and made nullable so that
        // it matches the descriptor's second element.
        val childSerializers = PrayerTimeRoutes.NotificationSettings.childSerializers
        return arrayOf(Boolean.serializer(), (childSerializers[1] as KSerializer<PrayerTime>).nullable)
    }

    override fun deserialize(decoder: Decoder): PrayerTimeRoutes.NotificationSettings {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = PrayerTimeRoutes.NotificationSettings.childSerializers

        // Seen-mask: bit 1 is for fromOnBoarding and bit 2 is for prayerTime.
        var index = 0
        var fromOnBoarding = false
        var prayerTime: PrayerTime? = null

        l@ while (true) {
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@l
                0 -> {
                    fromOnBoarding = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    // The value decoded so far is passed in as the previous value; it is null
                    // unless index 1 has already appeared.
                    prayerTime = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 1, childSerializers[1] as KSerializer<PrayerTime>, prayerTime
                    )
                    // Example: input with only prayerTime gives mask 2, input with both elements
                    // gives mask 3, and input with neither gives mask 0 with the starting values
                    // false and null.
                    index = index or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return PrayerTimeRoutes.NotificationSettings(
            index,
            fromOnBoarding,
            prayerTime
        )
    }

    override fun serialize(encoder: Encoder, value: PrayerTimeRoutes.NotificationSettings) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.fromOnBoarding) {
            compositeEncoder.encodeBooleanElement(descriptor, 0, value.fromOnBoarding)
        }
        // A null prayerTime is written only when defaults are encoded, so decoding that output
        // still sets bit 2 even though the value stays null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.prayerTime != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 1,
                PrayerTimeRoutes.NotificationSettings.childSerializers[1] as KSerializer<PrayerTime>,
                value.prayerTime
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
