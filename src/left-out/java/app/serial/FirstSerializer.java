/*
 * Singleton whose serializer is created on first request from SerializerInitializers.first and
 * then cached. In PUBLICATION mode, concurrent first calls may each run the initializer, but all
 * of them get the first value stored.
 */
package app.serial;

import app.helpers.AppUtils;

import kotlin.LazyThreadSafetyMode;

import lazy.Lazy;

import serialization.KSerializableAnnotation;
import serialization.KSerializerBase;

import util.LazyUtil;

@KSerializableAnnotation
public final class FirstSerializer extends AppUtils {
    public static final FirstSerializer INSTANCE = new FirstSerializer();
    public static final Object serializerLazy;

    public final KSerializerBase serializer() {
        return (KSerializerBase) ((Lazy) serializerLazy).getValue();
    }

    static {
        serializerLazy = LazyUtil.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.first);
    }
}
