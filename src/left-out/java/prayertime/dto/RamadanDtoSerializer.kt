/*
 * Reads and writes RamadanDto as an optional message and a required data field handled by
 * SyncController. Decoding sets bit 0x1 for message and 0x2 for data and checks only 0x2 after the
 * loop; encoding skips message when it is "" unless k(descriptor) is true, and always writes data.
 */
package prayertime.dto

import C9.D_2
import C9.b0_2
import C9.d0_2
import C9.p0_2
import O9.l_2
import kotlinx.serialization.UnknownFieldException

object RamadanDtoSerializer : D_2 {

    override val descriptor: d0_2 =
        d0_2("ru.pelranex.features.prayer_time.data.remote.dtos.RamadanDto", this, 2).apply {
            j("message", true)
            j("data", false)
        }

    override fun childSerializers(): Array<y9.a_2<*>> =
        arrayOf(p0_2.a, SyncController)

    override fun typeParametersSerializers(): Array<y9.a_2<*>> = b0_2.b

    override fun deserialize(decoder: B9.c_2): RamadanDto {
        var message: String? = null
        var data: SyncData? = null
        var seen1 = 0
        decoder.a(descriptor).run {
            var index: Int
            while (t(descriptor).also { index = it } != -1) {
                when (index) {
                    0 -> { message = s(descriptor, 0); seen1 = seen1 or 0x1 }
                    1 -> { data = e(descriptor, 1, SyncController, data); seen1 = seen1 or 0x2 }
                    else -> throw UnknownFieldException(index)
                }
            }
            c(descriptor)
            // "data" is required, "message" is optional
            if (0x2 != (seen1 and 0x2)) {
                // Example: input with only message gives seen1 = 0x1; 0x1 and 0x2 is 0, so b0_2.i
                // is called.
                b0_2.i(seen1, 0x2, descriptor)
            }
            // An absent message becomes "", matching the primary constructor default.
            return RamadanDto(message ?: "", data!!)
        }
    }

    override fun serialize(encoder: B9.d_2, value: RamadanDto) {
        encoder.a(descriptor).run {
            val l = this as l_2
            if (k(descriptor) || value.message != "") {
                l.f0(descriptor, 0, value.message)
            }
            l.e0(descriptor, 1, SyncController, value.data)
            c(descriptor)
        }
    }
}
