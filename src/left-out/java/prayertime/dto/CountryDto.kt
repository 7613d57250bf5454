package prayertime.dto

import C9.F_2
import C9.p0_2

@y9.d_2
data class CountryDto(
    val id: Int,
    val name: Map<String, String>,
    val flagUrl: String
) {
    companion object {
        val childSerializers: Array<y9.a_2<*>?> = arrayOfNulls<y9.a_2<*>>(3).apply {
            // Only index 1, the name map, needs a stored serializer; the other slots stay null.
            this[1] = F_2(p0_2.a, p0_2.a, 1)
        }
    }
}
