/*
 * Reads and writes WallpapersDto with two optional elements: a message string at index 0, and a
 * string list at index 1 whose serializer is taken from WallpapersDto.serializers. A missing
 * element is not an error. deserialize substitutes an empty string or an empty list, matching the
 * data class defaults. serialize leaves out any element still at its default unless the format
 * asks for defaults.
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

@OptIn(InternalSerializationApi::class)
object WallpapersDtoSerializer : GeneratedSerializer<WallpapersDto> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.pelranex.features.prayer_time.data.remote.dtos.WallpapersDto", this, 2).apply {
    // The true flag marks the element optional, which is why deserialize has no missing-field
    // check.
    addElement("message", true)
    addElement("data", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = run {
    val arr = WallpapersDto.serializers
    arrayOf<KSerializer<*>>(
        String.serializer(),
        arr[1]!!
    )
  }

  override fun deserialize(decoder: Decoder): WallpapersDto = decoder.beginStructure(descriptor).let { flags ->
    val arr = WallpapersDto.serializers
    var flag = true
    var seen1 = 0
    var field1: String? = null
    var field2: List<String>? = null

    while (flag) {
      when (val index = flags.decodeElementIndex(descriptor)) {
        0 -> {
          seen1 = seen1 or 0x1
          field1 = flags.decodeStringElement(descriptor, 0)
        }
        1 -> {
          seen1 = seen1 or 0x2
          // Slot 1 of WallpapersDto.serializers is the ListSerializer of String declared in
          // WallpapersDto.
          field2 = flags.decodeSerializableElement(descriptor, 1, arr[1]!!, field2)
        }
        -1 -> flag = false
        else -> throw UnknownFieldException(index)
      }
    }
    flags.endStructure(descriptor)

    WallpapersDto(field1 ?: "", field2 ?: listOf())
  }

  override fun serialize(encoder: Encoder, value: WallpapersDto) {
    encoder.beginStructure(descriptor).run {
      val arr = WallpapersDto.serializers
      // Default values are written only when the format asks for them
      if (shouldEncodeElementDefault(descriptor, 0) || value.message != "") {
        encodeStringElement(descriptor, 0, value.message)
      }
      // Example: with a format that skips defaults, WallpapersDto("", listOf("a")) writes only
      // data, and WallpapersDto() writes an empty structure.
      if (shouldEncodeElementDefault(descriptor, 1) || value.data != listOf<Nothing>()) {
        encodeSerializableElement(descriptor, 1, arr[1]!!, value.data)
      }
      endStructure(descriptor)
    }
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
