/*
 * Two-argument suspend block that serializes one AyahPlayerSettings value into an OutputStream
 * supplied by its caller. The stream and settings are captured at construction. create copies them
 * into a fresh instance bound to a new continuation, and invoke runs that copy straight through
 * invokeSuspend, which writes the encoded bytes in a single call with no suspension point.
 */
package app.datastore;

import app.core.Unit;

import app.suspending.SuspendLambda;

import dc.AyahPlayerSettings;

import java.io.OutputStream;

import app.serialization.Codec;

import app.base.types.ByteArrays;

import app.render.ResultsKt;

import app.functions.TwoArgFunction;

import app.coroutines.CoroutineScopeRef;

import app.continuations.Continuation;

/**
 * Suspend block that encodes the AyahPlayerSettings with its serializer and writes the bytes to the
 * stream. It neither flushes nor closes the stream.
 */
public final class ConfigStreamWriter extends SuspendLambda implements TwoArgFunction {
    public final AyahPlayerSettings config;
    public final OutputStream stream;

    public ConfigStreamWriter(OutputStream outputStream, AyahPlayerSettings playerSettings, Continuation continuation) {
        super(2, continuation);
        this.stream = outputStream;
        this.config = playerSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfigStreamWriter(this.stream, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance, so the captured stream and settings are shared but
        // continuation state is not; the scope argument is cast and otherwise unused.
        ConfigStreamWriter configStreamWriter =
                (ConfigStreamWriter) create((CoroutineScopeRef) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configStreamWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed resume value is rethrown here, before anything reaches the stream.
            ResultsKt.throwOnFailure(obj);
            this.stream.write(
                    ByteArrays.toBytes(Codec.DEFAULT.encode(
                            AyahPlayerSettings.Companion.serializer(), this.config)));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets the stream's checked exceptions pass without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
