package ayah

import dc.ProducerSource

/**
 * Equality and hash code use only ayahPlayerSettings, so they rely on ProducerSource's equals and
 * hashCode; actions with equal settings compare equal.
 */
class UpdateAyahPlayerSettingsAction constructor(ayahPlayerSettings: ProducerSource) : AyahAction() {

    val ayahPlayerSettings: ProducerSource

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
        var result: Int
        result  = ayahPlayerSettings.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateAyahPlayerSettings(ayahPlayerSettings=$ayahPlayerSettings)"
    }

}
