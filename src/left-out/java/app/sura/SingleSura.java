/*
 * Serializable value that holds a sura id and an ayah id. Equality needs both ids to match. The
 * hash is suraId times 31 plus ayahId, so sura 2, ayah 5 hashes to 67. SingleSuraCompanion hands
 * out the SingleSuraSerializer singleton. The seen1 constructor rejects input that lacks either id
 * instead of filling in a default.
 */
package app.sura;

import androidx.compose.ui.text.input.j;

import app.nav.BaseSuraSerializer;
import app.plugin.PluginGeneratedSerialFlag;
import app.serialization.KSerializableAnnotation;

@KSerializableAnnotation
public final class SingleSura extends BaseSuraSerializer {
    public final int suraId;
    public final int ayahId;

    public static final SingleSuraCompanion Companion = new SingleSuraCompanion();

    public SingleSura(int suraId, int ayahId) {
        super(0);
        this.suraId = suraId;
        this.ayahId = ayahId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SingleSura)) return false;
        SingleSura SingleSura = (SingleSura) object;
        if (suraId != SingleSura.suraId) return false;
        return ayahId == SingleSura.ayahId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(suraId) * 31 + Integer.hashCode(ayahId);
    }

    @Override
    public String toString() {
        return j.m(new StringBuilder("SingleSura(suraId=").append(suraId).append(", ayahId="), ayahId, ')');
    }

    // Deserialization constructor: both fields must be present in seen1.
    public SingleSura(int seen1, int suraId, int ayahId) {
        super(0);
        // Mask 3 covers bit 0 for suraId and bit 1 for ayahId. For example, seen1 1 lacks ayahId
        // and takes the error path.
        if (3 != (seen1 & 3)) {
            PluginGeneratedSerialFlag.throwMissingFields(seen1, 3, SingleSuraSerializer.descriptor);
            // Keeps the branch from reaching the assignments; if throwMissingFields ever returns,
            // this line throws a NullPointerException.
            throw null;
        }
        this.suraId = suraId;
        this.ayahId = ayahId;
    }
}
