/*
 * Reads and writes RamadanItemDto as a three-element structure: index 0 is an Int country id, and
 * indices 1 and 2 are the start and end date strings. deserialize accepts the elements in whatever
 * order the decoder reports them and records each one in a bitmask. It fails unless all three bits
 * are set. serialize writes the three elements in index order. The descriptor's element order,
 * childSerializers and the when branches must stay aligned by index.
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
object RamadanItemDtoSerializer : GeneratedSerializer<RamadanItemDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.pelranex.features.prayer_time.data.remote.dtos.RamadanItemDto", this, 3).apply {
    addElement("country_id", false)
    addElement("date_start", false)
    addElement("date_end", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      Int.serializer(),
      String.serializer(),
      String.serializer()
  )

  override fun deserialize(decoder: Decoder): RamadanItemDto = decoder.beginStructure(descriptor).let { flags ->
    var flag = true
    // Bits 0x1, 0x2 and 0x4 mark elements 0, 1 and 2 as seen. For example, input without date_end
    // leaves 0x3, and 0x7 and 0x3 is 3, not 7, so the missing-field exception is thrown.
    var seen1 = 0
    var field1 = 0
    var field2: String? = null
    var field3: String? = null

    while (flag) {
      when (val index = flags.decodeElementIndex(descriptor)) {
        0 -> {
          seen1 = seen1 or 0x1
          field1 = flags.decodeIntElement(descriptor, 0)
        }
        1 -> {
          seen1 = seen1 or 0x2
          field2 = flags.decodeStringElement(descriptor, 1)
        }
        2 -> {
          seen1 = seen1 or 0x4
          field3 = flags.decodeStringElement(descriptor, 2)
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

    // These !! calls cannot fail, because the mask check has already thrown if either string was
    // never decoded.
    RamadanItemDto(field1, field2!!, field3!!)
  }

  override fun serialize(encoder: Encoder, value: RamadanItemDto) {
    encoder.beginStructure(descriptor).run {
      encodeIntElement(descriptor, 0, value.countryId)
      encodeStringElement(descriptor, 1, value.dateStart)
      encodeStringElement(descriptor, 2, value.dateEnd)
      endStructure(descriptor)
    }
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
