/*
 * Holds one ayah as an immutable value: its sura id, ayah number, the Arabic, transcript and
 * translation texts, and a favorite flag. Equality, hash and text form all cover the same six
 * fields, so changing the flag means building a new item through the companion copy.
 */
package dc

class AyahItem(
    val suraId: Int,
    val textArab: String,
    val textTranscript: String,
    val textTranslate: String,
    val isFavorite: Boolean,
    val ayahNumber: Int
) {

    companion object {

        /**
         * Returns a new item that takes every field from ayahItem except isFavorite. The original
         * is left untouched, and the two compare unequal whenever the flag differs.
         */
        fun copyWithFavorite(ayahItem: AyahItem, isFavorite:Boolean):AyahItem{
            return  AyahItem(
                suraId = ayahItem.suraId,
                ayahNumber = ayahItem.ayahNumber,
                textArab = ayahItem.textArab,
                textTranscript = ayahItem.textTranscript,
                textTranslate =ayahItem.textTranslate,
                isFavorite= isFavorite
            )
        }

    }

    /**
     * Every field takes part, isFavorite included, so a lookup by equality finds an ayah only
     * while its flag matches too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AyahItem) return false

        if (suraId != other.suraId) return false
        if (ayahNumber != other.ayahNumber) return false
        if (textArab != other.textArab) return false
        if (textTranscript != other.textTranscript) return false
        if (textTranslate != other.textTranslate) return false
        return isFavorite == other.isFavorite
    }

    override fun hashCode(): Int {
        // Fields are folded in with the factor 31, in the same order equals checks them. For
        // example, suraId 2 and ayahNumber 5 give 31*2+5 = 67 before the texts are mixed in.
        var result = suraId
        result = 31 * result + ayahNumber
        result = 31 * result + textArab.hashCode()
        result = 31 * result + textTranscript.hashCode()
        result = 31 * result + textTranslate.hashCode()
        result = 31 * result + if (isFavorite) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AyahItem(suraId=$suraId, ayahNumber=$ayahNumber, textArab=$textArab, textTranscript=$textTranscript, textTranslate=$textTranslate, isFavorite=$isFavorite)"
    }
}
