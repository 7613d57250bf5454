package prayertime.dto

@y9.d_2
data class PrayerTimeDto(
    val message: String = "",
    val regionId: Int = -1,
    val version: Int = -1,
    val data: ArrayList<PrayerTimeItemDto> = arrayListOf()
) {
    companion object {
        val childSerializers: Array<y9.a_2<*>?> = arrayOfNulls<y9.a_2<*>>(4).apply {
            // Index 3 holds the list serializer for the items; the other slots stay null.
            this[3] = C9.c_2(PrayerTimeItemDtoSerializer, 0)
        }
    }
}
