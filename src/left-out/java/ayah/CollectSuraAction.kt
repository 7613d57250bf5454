/*
 * An AyahAction holding one value of type a_2; equals, hashCode and toString read only that field,
 * so two actions with equal values are equal.
 */
package ayah

import androidx.appcompat.app.a_2

class CollectSuraAction constructor(locale: a_2) : AyahAction() {

    val locale: a_2

    init {
        this.locale = locale
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CollectSuraAction) {
            return false
        }
        if (locale != other.locale) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int
        // Uses the field's own hash, which keeps it consistent with equals.
        result  = locale.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectSura(locale=$locale)"
    }

}
