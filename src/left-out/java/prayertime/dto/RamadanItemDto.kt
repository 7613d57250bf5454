package prayertime.dto

import kotlinx.serialization.Serializable

@Serializable(with = RamadanItemDtoSerializer::class)
data class RamadanItemDto(
    val countryId: Int,
    val dateStart: String,
    val dateEnd: String
) {

    /**
     * No-arg constructor fills a -1 country id and fixed date strings.
     */
    constructor() : this(-1, "01.01.1970", "01.01.1970")
}
