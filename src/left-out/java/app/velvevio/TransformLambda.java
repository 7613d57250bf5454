/*
 * Two-argument suspend lambda that ignores the value it is invoked with. It completes at once with
 * the AyahTextSizeSettings captured when it was built.
 */
package app.velvevio;

import sources.AyahTextSizeSettings;
import app.functions.TwoArgFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TransformLambda extends SuspendLambda implements TwoArgFunction {
    public final AyahTextSizeSettings source;
    public TransformLambda(AyahTextSizeSettings source, Continuation continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh instance on the given continuation and keeps the captured source. The
        // value argument is dropped, so what invoke receives never reaches the result.
        return new TransformLambda(this.source, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        // The first argument is cast to AyahTextSizeSettings, so other types throw ClassCastException.
        return ((TransformLambda) create((AyahTextSizeSettings) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        // Returned directly with no suspension point, so invoking this lambda never yields
        // COROUTINE_SUSPENDED.
        return this.source;
    }
}
