/*
 * Reads and writes PrayerTimeDto, whose four fields all have defaults. Decoding starts each local
 * from the same defaults as the data class, overwrites whatever fields the decoder reports and
 * applies no required-field check, so an empty object decodes to all defaults. Encoding writes a
 * field only when output.k(descriptor) is true or the value differs from its default.
 */
package prayertime.dto

import C9.D_2
import C9.K_2
import C9.b0_2
import C9.d0_2
import C9.p0_2
import O9.l_2
import kotlinx.serialization.UnknownFieldException

object PrayerTimeDtoSerializer : D_2 {

    override val descriptor: d0_2 =
        d0_2("ru.pelranex.features.prayer_time.data.remote.dtos.PrayerTimeDto", this, 4).apply {
            j("message", true)
            j("region_id", true)
            j("version", true)
            j("data", true)
        }

    /**
     * Order matches descriptor indexes 0 to 3.
     */
    override fun childSerializers(): Array<y9.a_2<*>> =
        arrayOf(
            p0_2.a,
            K_2.a,
            K_2.a,
            PrayerTimeDto.childSerializers[3]!!
        )

    override fun typeParametersSerializers(): Array<y9.a_2<*>> = b0_2.b

    override fun deserialize(decoder: B9.c_2): PrayerTimeDto {
        // These start values must equal PrayerTimeDto's defaults ("", -1, -1, empty list), or
        // absent fields would decode differently from a constructor call that omits them.
        var message = ""
        var regionId = -1
        var version = -1
        var data: ArrayList<PrayerTimeItemDto>? = null
        var seen1 = 0
        decoder.a(descriptor).run {
            val children = PrayerTimeDto.childSerializers
            var index: Int
            while (t(descriptor).also { index = it } != -1) {
                when (index) {
                    0 -> {
                        message = s(descriptor, 0)
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        regionId = v(descriptor, 1)
                        seen1 = seen1 or 0x2
                    }
                    2 -> {
                        version = v(descriptor, 2)
                        seen1 = seen1 or 0x4
                    }
                    3 -> {
                        data = e(descriptor, 3, children[3]!!, data) as ArrayList<PrayerTimeItemDto>?
                        seen1 = seen1 or 0x8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            c(descriptor)
            // A missing data field yields a new empty list, never null.
            return PrayerTimeDto(message, regionId, version, data ?: ArrayList())
        }
    }

    override fun serialize(encoder: B9.d_2, value: PrayerTimeDto) {
        val output = encoder.a(descriptor)
        with(output as l_2) {
            // Example: message "", regionId 7, version -1 and an empty list with k false writes
            // only region_id; the data check compares by equality, so any empty list is skipped.
            if (output.k(descriptor) || value.message != "") {
                f0(descriptor, 0, value.message)
            }
            if (output.k(descriptor) || value.regionId != -1) {
                c0(1, value.regionId, descriptor)
            }
            if (output.k(descriptor) || value.version != -1) {
                c0(2, value.version, descriptor)
            }
            if (output.k(descriptor) || value.data != ArrayList<PrayerTimeItemDto>()) {
                e0(descriptor, 3, PrayerTimeDto.childSerializers[3]!!, value.data)
            }
        }
        output.c(descriptor)
    }
}
