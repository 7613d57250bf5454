/*
 * Holds a country with its id, flag URL and string-keyed names, with hand-written value equality
 * over all three fields.
 */
package prayertimes

class CountryEntity (
    val id: Int,
    val flagUrl: String,
    val name: Map<String?, String?>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryEntity) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (flagUrl != other.flagUrl) return false
        return true
    }

    /**
     * Combines exactly the fields that equals compares, so equal entities hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + flagUrl.hashCode()
        return result
    }

    override fun toString(): String = "CountryEntity(id=$id, name=$name, flagUrl=$flagUrl)"
}
