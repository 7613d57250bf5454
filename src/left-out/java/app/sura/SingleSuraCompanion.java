/*
 * Companion whose serializer() returns the SingleSuraSerializer singleton.
 */
package app.sura;

import app.serialization.SerializerBase;

public final class SingleSuraCompanion {
    public final SerializerBase serializer() {
        return SingleSuraSerializer.INSTANCE;
    }
}
