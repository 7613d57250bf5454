/*
 * An AyahAction holding one AyahItem; equals, hashCode and toString all derive from that item, so
 * two actions wrapping equal items are equal and hash alike.
 */
package ayah

import dc.AyahItem

class ChangeFavoriteAction constructor(ayahItem: AyahItem) : AyahAction() {

    val ayahItem: AyahItem

    init {
        this.ayahItem = ayahItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeFavoriteAction) {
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
        return "ChangeFavorite(ayahItem=$ayahItem)"
    }

}
