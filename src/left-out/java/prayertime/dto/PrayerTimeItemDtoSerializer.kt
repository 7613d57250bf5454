/*
 * Reads and writes PrayerTimeItemDto as eleven string fields, a date followed by start and end
 * times for five prayers. Decoding fills one nullable local per field, keyed by the index the
 * decoder returns until -1, and sets bit i of seen1 for field i; the mask is checked once the loop
 * ends. Encoding always writes all eleven fields in index order, since none has a default to skip.
 */
package prayertime.dto

import C9.D_2
import C9.b0_2
import C9.d0_2
import C9.p0_2
import O9.l_2
import kotlinx.serialization.UnknownFieldException

object PrayerTimeItemDtoSerializer : D_2 {

    /**
     * Descriptor indexes 0 to 10 are the order shared by childSerializers, the when branches in
     * deserialize and the f0 calls in serialize; all four must stay aligned.
     */
    override val descriptor: d0_2 =
        d0_2("ru.pelranex.features.prayer_time.data.remote.dtos.PrayerTimeItemDto", this, 11).apply {
            j("date", false)
            j("fajr_start", false)
            j("fajr_end", false)
            j("zuhr_start", false)
            j("zuhr_end", false)
            j("asr_start", false)
            j("asr_end", false)
            j("maghrib_start", false)
            j("maghrib_end", false)
            j("isha_start", false)
            j("isha_end", false)
        }

    /**
     * One p0_2.a entry per field, the same entry the other serializers here use for their String
     * fields.
     */
    override fun childSerializers(): Array<y9.a_2<*>> =
        arrayOf(p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a, p0_2.a)

    override fun typeParametersSerializers(): Array<y9.a_2<*>> = b0_2.b

    override fun deserialize(decoder: B9.c_2): PrayerTimeItemDto {
        var date: String? = null
        var fajrStart: String? = null
        var fajrEnd: String? = null
        var zuhrStart: String? = null
        var zuhrEnd: String? = null
        var asrStart: String? = null
        var asrEnd: String? = null
        var maghribStart: String? = null
        var maghribEnd: String? = null
        var ishaStart: String? = null
        var ishaEnd: String? = null
        var seen1 = 0
        decoder.a(descriptor).run {
            var index: Int
            while (t(descriptor).also { index = it } != -1) {
                when (index) {
                    0 -> { date = s(descriptor, 0); seen1 = seen1 or 0x1 }
                    1 -> { fajrStart = s(descriptor, 1); seen1 = seen1 or 0x2 }
                    2 -> { fajrEnd = s(descriptor, 2); seen1 = seen1 or 0x4 }
                    3 -> { zuhrStart = s(descriptor, 3); seen1 = seen1 or 0x8 }
                    4 -> { zuhrEnd = s(descriptor, 4); seen1 = seen1 or 0x10 }
                    5 -> { asrStart = s(descriptor, 5); seen1 = seen1 or 0x20 }
                    6 -> { asrEnd = s(descriptor, 6); seen1 = seen1 or 0x40 }
                    7 -> { maghribStart = s(descriptor, 7); seen1 = seen1 or 0x80 }
                    8 -> { maghribEnd = s(descriptor, 8); seen1 = seen1 or 0x100 }
                    9 -> { ishaStart = s(descriptor, 9); seen1 = seen1 or 0x200 }
                    10 -> { ishaEnd = s(descriptor, 10); seen1 = seen1 or 0x400 }
                    else -> throw UnknownFieldException(index)
                }
            }
            c(descriptor)
            // all eleven fields are required
            if (0x7ff != (seen1 and 0x7ff)) {
                b0_2.i(seen1, 0x7ff, descriptor)
            }
            // Argument order follows the data class constructor, which is also the descriptor
            // order.
            return PrayerTimeItemDto(
                date!!, fajrStart!!, fajrEnd!!, zuhrStart!!, zuhrEnd!!,
                asrStart!!, asrEnd!!, maghribStart!!, maghribEnd!!, ishaStart!!, ishaEnd!!
            )
        }
    }

    override fun serialize(encoder: B9.d_2, value: PrayerTimeItemDto) {
        encoder.a(descriptor).run {
            val l = this as l_2
            l.f0(descriptor, 0, value.date)
            l.f0(descriptor, 1, value.fajrStart)
            l.f0(descriptor, 2, value.fajrEnd)
            l.f0(descriptor, 3, value.zuhrStart)
            l.f0(descriptor, 4, value.zuhrEnd)
            l.f0(descriptor, 5, value.asrStart)
            l.f0(descriptor, 6, value.asrEnd)
            l.f0(descriptor, 7, value.maghribStart)
            l.f0(descriptor, 8, value.maghribEnd)
            l.f0(descriptor, 9, value.ishaStart)
            l.f0(descriptor, 10, value.ishaEnd)
            c(descriptor)
        }
    }
}
