package dc

import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

class Sura(
    val id: Int,
    val name: String,
    val nameArab: String,
    val subtitle: String,
    val locale: ApplicationLanguages,
    val ayah: List<AyahItem>
) {
    /**
     * Two suras with the same id still differ if any other field differs, including any ayah
     * element in order. locale is an enum, compared by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sura) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (nameArab != other.nameArab) return false
        if (subtitle != other.subtitle) return false
        if (locale != other.locale) return false
        if (ayah != other.ayah) return false

        return true
    }

    /**
     * Mirrors equals field for field, so keep the two in step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + nameArab.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + ayah.hashCode()
        return result
    }

    override fun toString(): String {
        return "Sura(id=$id, name=$name, nameArab=$nameArab, subtitle=$subtitle, locale=$locale, ayah=$ayah)"
    }
}
