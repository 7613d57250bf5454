/*
 * Serializable value that holds one sura id. Equality, hashing and the text form depend only on
 * suraId. DownloadSuraCompanion hands out the DownloadSuraSerializer singleton. There is one
 * constructor for direct use and one that checks a seen1 presence mask.
 */
package app.sura;

import androidx.compose.ui.text.input.j;

import app.nav.BaseSuraSerializer;
import app.serialization.KSerializableAnnotation;

@KSerializableAnnotation
public final class DownloadSura extends BaseSuraSerializer {
    public final int suraId;

    public static final DownloadSuraCompanion Companion = new DownloadSuraCompanion();

    public DownloadSura(int suraId) {
        super(0);
        this.suraId = suraId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DownloadSura)) return false;
        DownloadSura DownloadSura = (DownloadSura) object;
        return suraId == DownloadSura.suraId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so equal ids give equal hashes.
        return Integer.hashCode(suraId);
    }

    @Override
    public String toString() {
        return j.m(new StringBuilder("DownloadSura(suraId="), suraId, ')');
    }

    // Deserialization constructor: a suraId missing from seen1 defaults to 1.
    public DownloadSura(int seen1, int suraId) {
        super(0);
        // Bit 0 marks suraId as present: seen1 1 with id 7 keeps 7, while seen1 0 with id 7 stores
        // 1.
        if ((seen1 & 1) == 0) {
            this.suraId = 1;
        } else {
            this.suraId = suraId;
        }
    }
}
