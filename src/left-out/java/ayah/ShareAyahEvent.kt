/*
 * An AyahEvent holding one AyahItem; equality and hashing follow that item alone.
 */
package ayah

import dc.AyahItem

class ShareAyahEvent constructor(ayahItem: AyahItem) : AyahEvent() {

    val ayahItem: AyahItem

    init {
        this.ayahItem = ayahItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShareAyahEvent) {
            return false
        }
        if (ayahItem != other.ayahItem) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int
        result  = ayahItem.hashCode()
        return result
    }

    override fun toString(): String {
        // ShareAyahAction prints this same text, so only the type check in equals tells the two
        // apart.
        return "ShareAyah(ayahItem=$ayahItem)"
    }

}
