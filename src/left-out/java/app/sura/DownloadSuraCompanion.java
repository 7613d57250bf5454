/*
 * Companion whose serializer() returns the DownloadSuraSerializer singleton.
 */
package app.sura;

import app.serialization.SerializerBase;

public final class DownloadSuraCompanion {
    public final SerializerBase serializer() {
        return DownloadSuraSerializer.INSTANCE;
    }
}
