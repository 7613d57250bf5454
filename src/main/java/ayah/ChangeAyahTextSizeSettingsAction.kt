package ayah

import dc.AyahTextSizeSettings

/**
 * Equality and hash code use only ayahTextSizeSettings, so they follow AyahTextSizeSettings's own
 * equals and hashCode; two actions with equal settings compare equal.
 */
class ChangeAyahTextSizeSettingsAction constructor(ayahTextSizeSettings: AyahTextSizeSettings) : AyahAction() {

    val ayahTextSizeSettings: AyahTextSizeSettings

    init {
        this.ayahTextSizeSettings = ayahTextSizeSettings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeAyahTextSizeSettingsAction) {
            return false
        }
        if (ayahTextSizeSettings != other.ayahTextSizeSettings) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return ayahTextSizeSettings.hashCode()
    }

    override fun toString(): String {
        return "ChangeAyahTextSizeSettings(ayahTextSizeSettings=$ayahTextSizeSettings)"
    }

}
