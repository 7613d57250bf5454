/*
 * Reads and writes CountryDto as a three-field structure: id, a name map encoded with
 * CountryDto.childSerializers[1], and flag_url. Decoding asks the decoder for field indexes until
 * it gets -1, stores each value and records its index as a bit in seen1; only after the loop are
 * the bits checked against the required mask. Encoding writes the three fields in the same index
 * order without skipping any.
 */
package prayertime.dto

import C9.D_2
import C9.K_2
import C9.b0_2
import C9.d0_2
import C9.p0_2
import O9.l_2
import kotlinx.serialization.UnknownFieldException

object CountryDtoSerializer : D_2 {

    override val descriptor: d0_2 =
        d0_2("ru.pelranex.features.prayer_time.data.remote.dtos.CountryDto", this, 3).apply {
            j("id", false)
            j("name", false)
            j("flag_url", false)
        }

    /**
     * Entries line up with descriptor indexes 0, 1 and 2, so reordering either list breaks the
     * index mapping.
     */
    override fun childSerializers(): Array<y9.a_2<*>> =
        arrayOf(
            K_2.a,
            CountryDto.childSerializers[1]!!,
            p0_2.a
        )

    override fun typeParametersSerializers(): Array<y9.a_2<*>> = b0_2.b

    override fun deserialize(decoder: B9.c_2): CountryDto {
        var name: Map<String, String>? = null
        var id = 0
        var flagUrl: String? = null
        var seen1 = 0
        decoder.a(descriptor).run {
            val children = CountryDto.childSerializers
            var index: Int
            while (t(descriptor).also { index = it } != -1) {
                when (index) {
                    0 -> {
                        id = v(descriptor, 0)
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        name = e(descriptor, 1, children[1]!!, name) as Map<String, String>?
                        seen1 = seen1 or 0x2
                    }
                    2 -> {
                        flagUrl = s(descriptor, 2)
                        seen1 = seen1 or 0x4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            c(descriptor)
            // all three fields are required
            if (0x7 != (seen1 and 0x7)) {
                // Example: input without flag_url leaves seen1 = 0x3; 0x3 and 0x7 is 0x3, not 0x7,
                // so b0_2.i receives the seen and required masks.
                b0_2.i(seen1, 0x7, descriptor)
            }
            return CountryDto(id, name!!, flagUrl!!)
        }
    }

    override fun serialize(encoder: B9.d_2, value: CountryDto) {
        val output = encoder.a(descriptor)
        val l = output as l_2
        l.c0(0, value.id, descriptor)
        l.e0(descriptor, 1, CountryDto.childSerializers[1]!!, value.name)
        l.f0(descriptor, 2, value.flagUrl)
        output.c(descriptor)
    }
}
