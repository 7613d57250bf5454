/*
 * Reads and writes RegionDto as three required elements: two Int ids at indices 0 and 1, and a
 * string-to-string name map at index 2. The map's serializer comes from slot 2 of
 * RegionDto.serializers. deserialize accepts the elements in any order the decoder reports, marks
 * each in a bitmask and throws a missing-field exception unless all three arrived. serialize
 * writes them in index order.
 */
package prayertime.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RegionDtoSerializer : GeneratedSerializer<RegionDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.pelranex.features.prayer_time.data.remote.dtos.RegionDto", this, 3).apply {
    addElement("id", false)
    addElement("country_id", false)
    addElement("name", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = run {
    val arr = RegionDto.serializers
    arrayOf<KSerializer<*>>(
        Int.serializer(),
        Int.serializer(),
        arr[2]!!
    )
  }

  override fun deserialize(decoder: Decoder): RegionDto = decoder.beginStructure(descriptor).let { flags ->
    val arr = RegionDto.serializers
    var flag = true
    // Bits 0x1, 0x2 and 0x4 track elements 0 to 2. A payload lacking name ends with 0x3, which
    // fails the 0x7 check.
    var seen1 = 0
    var field1 = 0
    var field2 = 0
    var field3: Map<String, String>? = null

    while (flag) {
      when (val index = flags.decodeElementIndex(descriptor)) {
        0 -> {
          seen1 = seen1 or 0x1
          field1 = flags.decodeIntElement(descriptor, 0)
        }
        1 -> {
          seen1 = seen1 or 0x2
          field2 = flags.decodeIntElement(descriptor, 1)
        }
        2 -> {
          seen1 = seen1 or 0x4
          // The map serializer is fetched with !!, so slot 2 of RegionDto.serializers must be
          // non-null. The value decoded so far is passed in as the previous value.
          field3 = flags.decodeSerializableElement(descriptor, 2, arr[2]!!, field3)
        }
        -1 -> flag = false
        else -> throw UnknownFieldException(index)
      }
    }
    flags.endStructure(descriptor)

    // All three elements are required
    if ((0x7 and seen1) != 0x7) {
      throwMissingFieldException(seen1, 0x7, descriptor)
    }

    // field3 is non-null once the mask check has passed.
    RegionDto(field1, field2, field3!!)
  }

  override fun serialize(encoder: Encoder, value: RegionDto) {
    encoder.beginStructure(descriptor).run {
      encodeIntElement(descriptor, 0, value.id)
      encodeIntElement(descriptor, 1, value.countryId)
      encodeSerializableElement(descriptor, 2, RegionDto.serializers[2]!!, value.name)
      endStructure(descriptor)
    }
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
