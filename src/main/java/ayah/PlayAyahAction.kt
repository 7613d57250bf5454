/*
 * An AyahAction holding one AyahItem; equality depends on that item alone, so two instances for
 * equal items compare equal.
 */
package ayah

import dc.AyahItem

class PlayAyahAction constructor(ayahItem: AyahItem) : AyahAction() {

    val ayahItem: AyahItem

    init {
        this.ayahItem = ayahItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlayAyahAction) {
            return false
        }
        if (ayahItem != other.ayahItem) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Delegates to AyahItem.hashCode, which keeps it consistent with equals.
        return ayahItem.hashCode()
    }

    override fun toString(): String {
        return "PlayAyah(ayahItem=$ayahItem)"
    }

}
