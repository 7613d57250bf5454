/*
 * Describes one sura by id, names, subtitle, locale and number of ayahs, as an immutable value
 * whose equality, hash and text form all use those six fields.
 */
package dc

import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

class SuraInfo(
    val id: Int,
    val name: String,
    val nameArab: String,
    val subtitle: String,
    val locale: ApplicationLanguages,
    val ayahCount: Int
) {
    /**
     * Matching ids are not enough for equality: a different locale or ayahCount makes two values
     * unequal, so the same sura in two languages gives two distinct values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuraInfo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (nameArab != other.nameArab) return false
        if (subtitle != other.subtitle) return false
        if (locale != other.locale) return false
        return ayahCount == other.ayahCount
    }

    /**
     * The hash uses the fields in the same order equals checks them, so equal values always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + nameArab.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + ayahCount
        return result
    }

    override fun toString(): String {
        return "SuraInfo(id=$id, name=$name, nameArab=$nameArab, subtitle=$subtitle, locale=$locale, ayahCount=$ayahCount)"
    }
}
