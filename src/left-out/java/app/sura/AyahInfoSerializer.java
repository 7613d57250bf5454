/*
 * Singleton whose serializer() returns a SerializerBase built lazily from
 * SuraSerializerProviders.ayahInfo. The lazy value uses PUBLICATION mode, so concurrent first
 * calls may each run the initializer, but all of them get the first value stored.
 */
package app.sura;

import app.lazy.LazyHolder;
import app.nav.BaseSuraSerializer;
import app.serialization.KSerializableAnnotation;
import app.serialization.SerializerBase;
import app.util.LazyUtil;

import kotlin.LazyThreadSafetyMode;

@KSerializableAnnotation
public final class AyahInfoSerializer extends BaseSuraSerializer {

    public static final AyahInfoSerializer INSTANCE = new AyahInfoSerializer();

    public static final Object serializerLazy = LazyUtil.lazy(LazyThreadSafetyMode.PUBLICATION,
            SuraSerializerProviders.ayahInfo);

    public final SerializerBase serializer() {
        return (SerializerBase) ((LazyHolder) serializerLazy).getValue();
    }

    public AyahInfoSerializer() {
        super(0);
    }
}
