package ayah

import dc.AyahPlayerSettings

/**
 * Equality and hash code use only ayahPlayerSettings, so they rely on AyahPlayerSettings's equals and
 * hashCode; actions with equal settings compare equal.
 */
class UpdateAyahPlayerSettingsAction constructor(ayahPlayerSettings: AyahPlayerSettings) : AyahAction() {

    val ayahPlayerSettings: AyahPlayerSettings

    init {
        this.ayahPlayerSettings = ayahPlayerSettings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpdateAyahPlayerSettingsAction) {
            return false
        }
        if (ayahPlayerSettings != other.ayahPlayerSettings) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return ayahPlayerSettings.hashCode()
    }

    override fun toString(): String {
        return "UpdateAyahPlayerSettings(ayahPlayerSettings=$ayahPlayerSettings)"
    }

}
