/*
 * An AyahAction holding one AyahItem; equality and hashing depend on that item alone.
 */
package ayah

import dc.AyahItem

class ShareAyahAction constructor(ayahItem: AyahItem) : AyahAction() {

    val ayahItem: AyahItem

    init {
        this.ayahItem = ayahItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShareAyahAction) {
            return false
        }
        if (ayahItem != other.ayahItem) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return ayahItem.hashCode()
    }

    override fun toString(): String {
        // ShareAyahEvent prints the same text; equals still separates them by type.
        return "ShareAyah(ayahItem=$ayahItem)"
    }

}
