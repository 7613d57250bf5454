package ayah

import dc.AyahTextVisibilitySettings

/**
 * Equality and hash code use only ayahTextVisibilitySettings, so they follow AyahTextVisibilitySettings's own
 * equals and hashCode; two actions with equal settings compare equal.
 */
class ChangeAyahTextVisibilitySettingsAction constructor(ayahTextVisibilitySettings: AyahTextVisibilitySettings) : AyahAction() {

    val ayahTextVisibilitySettings: AyahTextVisibilitySettings

    init {
        this.ayahTextVisibilitySettings = ayahTextVisibilitySettings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeAyahTextVisibilitySettingsAction) {
            return false
        }
        if (ayahTextVisibilitySettings != other.ayahTextVisibilitySettings) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return ayahTextVisibilitySettings.hashCode()
    }

    override fun toString(): String {
        return "ChangeAyahTextVisibilitySettings(ayahTextVisibilitySettings=$ayahTextVisibilitySettings)"
    }

}
