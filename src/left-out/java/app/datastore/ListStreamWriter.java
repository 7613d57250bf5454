/*
 * Two-argument suspend block that writes the encoded form of a captured AyahTextSizeSettings, held
 * in the field list, to an OutputStream the caller owns. invoke makes a copy through create, bound
 * to the given continuation, and runs its invokeSuspend once. The body has no suspension point, so
 * the write finishes before invoke returns Unit.
 */
package app.datastore;

import app.core.Unit;

import app.suspending.SuspendLambda;

import dc.AyahTextSizeSettings;

import java.io.OutputStream;

import app.serialization.Codec;

import app.base.types.ByteArrays;

import app.render.ResultsKt;

import app.functions.TwoArgFunction;

import app.coroutines.CoroutineScopeRef;

import app.continuations.Continuation;

/**
 * Suspend block that encodes the AyahTextSizeSettings with its serializer and writes the bytes to the
 * stream. It neither flushes nor closes the stream.
 */
public final class ListStreamWriter extends SuspendLambda implements TwoArgFunction {
    public final AyahTextSizeSettings list;
    public final OutputStream stream;

    public ListStreamWriter(OutputStream outputStream, AyahTextSizeSettings textSizeSettings, Continuation continuation) {
        super(2, continuation);
        this.stream = outputStream;
        this.list = textSizeSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListStreamWriter(this.stream, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on its own copy, so continuation state is not shared, though the stream
        // and list are; the scope object is cast and then ignored.
        ListStreamWriter listStreamWriter =
                (ListStreamWriter) create((CoroutineScopeRef) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listStreamWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Encoding and writing happen in one call, and encoder and stream exceptions reach the
            // caller unchanged through rethrow.
            ResultsKt.throwOnFailure(obj);
            this.stream.write(
                    ByteArrays.toBytes(Codec.DEFAULT.encode(
                            AyahTextSizeSettings.Companion.serializer(), this.list)));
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
