package app.datastore;

import app.core.Unit;

import androidx.datastore.core.Serializer;

import app.serialization.Codec;

import app.streams.BaseSuraSerializer;

import app.base.types.ByteArrays;

import dc.CollectSource;
import dc.ConsumerSource;
import dc.ProducerSource;
import dc.TransformSource;

import java.io.InputStream;
import java.io.OutputStream;

import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLaunchers;

import app.continuations.Continuation;

import app.dispatchers.CoroutineDispatcher;
import app.dispatchers.IoDispatcher;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StreamSerializer implements Serializer {
    /**
     * Selects the payload type: 0 ProducerSource, 1 TransformSource, 2 CollectSource, and any
     * other value ConsumerSource. All three switches must keep this mapping.
     */
    public final int kind;

    public StreamSerializer(int typeTag) {
        this.kind = typeTag;
    }

    /**
     * Shared default instances, one per kind; getDefaultValue returns these objects themselves,
     * not copies.
     */
    public static final StreamSerializer CONFIG_SERIALIZER = new StreamSerializer(0);
    public static final ProducerSource CONFIG_DEFAULT = new ProducerSource(false, false);
    public static final StreamSerializer LIST_SERIALIZER = new StreamSerializer(1);
    public static final TransformSource LIST_DEFAULT = new TransformSource();
    public static final StreamSerializer DATA_SERIALIZER = new StreamSerializer(2);
    public static final CollectSource DATA_DEFAULT = new CollectSource(true, true, true);
    public static final StreamSerializer RECORD_SERIALIZER = new StreamSerializer(3);
    public static final ConsumerSource RECORD_DEFAULT = new ConsumerSource(1, 0);

    @Override
    public final Object getDefaultValue() {
        switch (this.kind) {
            case 0:
                return CONFIG_DEFAULT;
            case 1:
                return LIST_DEFAULT;
            case 2:
                return DATA_DEFAULT;
            default:
                return RECORD_DEFAULT;
        }
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Reads the whole stream into memory, then decodes it with the serializer that
                // matches kind.
                return Codec.DEFAULT.decode(ByteArrays.fromBytes(BaseSuraSerializer.readBytes(inputStream)), ProducerSource.Companion.serializer());
            case 1:
                return Codec.DEFAULT.decode(ByteArrays.fromBytes(BaseSuraSerializer.readBytes(inputStream)), TransformSource.Companion.serializer());
            case 2:
                return Codec.DEFAULT.decode(ByteArrays.fromBytes(BaseSuraSerializer.readBytes(inputStream)), CollectSource.Companion.serializer());
            default:
                return Codec.DEFAULT.decode(ByteArrays.fromBytes(BaseSuraSerializer.readBytes(inputStream)), ConsumerSource.Companion.serializer());
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        // obj must be the type that matches kind, or the cast throws ClassCastException.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
                // Encoding and writing run on the IO dispatcher.
                Object withContext = CoroutineLaunchers.withContext(
                        new ConfigStreamWriter(outputStream, (ProducerSource) obj, null),
                        IoDispatcher.IO, continuation);
                // Returns Unit when the block finished without suspending; otherwise it passes the
                // suspension marker back so the caller waits.
                if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return withContext;
            }
            case 1: {
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
                Object withContext2 = CoroutineLaunchers.withContext(
                        new ListStreamWriter(outputStream, (TransformSource) obj, null),
                        IoDispatcher.IO, continuation);
                if (withContext2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return withContext2;
            }
            case 2: {
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
                Object withContext3 = CoroutineLaunchers.withContext(
                        new DataStreamWriter(outputStream, (CollectSource) obj, null),
                        IoDispatcher.IO, continuation);
                if (withContext3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return withContext3;
            }
            default: {
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
                Object withContext4 = CoroutineLaunchers.withContext(
                        new RecordStreamWriter(outputStream, (ConsumerSource) obj, null),
                        IoDispatcher.IO, continuation);
                if (withContext4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return withContext4;
            }
        }
    }
}
