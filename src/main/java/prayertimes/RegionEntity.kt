/*
 * Holds a region with its id, its country's id and string-keyed names.
 */
package prayertimes

data class RegionEntity (
    val id: Int,
    val countryId: Int,
    val name: Map<String?, String?>
)
