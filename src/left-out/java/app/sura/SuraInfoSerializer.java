/*
 * Singleton whose serializer() returns a SerializerBase built lazily from
 * SuraSerializerProviders.suraInfo. The lazy value uses PUBLICATION mode, so racing first calls
 * may each build one, but all of them get the first value stored.
 */
package app.sura;

import app.lazy.LazyHolder;
import app.nav.BaseSuraSerializer;
import app.serialization.KSerializableAnnotation;
import app.serialization.SerializerBase;
import app.util.LazyUtil;

import kotlin.LazyThreadSafetyMode;

@KSerializableAnnotation
public final class SuraInfoSerializer extends BaseSuraSerializer {

    public static final SuraInfoSerializer INSTANCE = new SuraInfoSerializer();

    public static final Object serializerLazy = LazyUtil.lazy(LazyThreadSafetyMode.PUBLICATION,
            SuraSerializerProviders.suraInfo);

    public final SerializerBase serializer() {
        return (SerializerBase) ((LazyHolder) serializerLazy).getValue();
    }

    public SuraInfoSerializer() {
        super(0);
    }
}
