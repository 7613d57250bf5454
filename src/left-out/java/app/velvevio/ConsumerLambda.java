/*
 * Two-argument suspend lambda that ignores the value it is invoked with. It completes at once with
 * the LastReadAyahPosition captured when it was built.
 */
package app.velvevio;

import sources.LastReadAyahPosition;
import app.functions.TwoArgFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class  ConsumerLambda extends SuspendLambda implements TwoArgFunction {
    public final LastReadAyahPosition source;
    public ConsumerLambda(LastReadAyahPosition source, Continuation continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public final Continuation create(Object element, Continuation continuation) {
        // Builds a fresh instance on the given continuation and keeps the captured source. The
        // element argument is dropped, so what invoke receives never reaches the result.
        return new ConsumerLambda(this.source, continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The first argument is cast to LastReadAyahPosition, so other types throw ClassCastException.
        return ((ConsumerLambda) create((LastReadAyahPosition) arg1, (Continuation) arg2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(result);
        // Returned directly with no suspension point, so invoking this lambda never yields
        // COROUTINE_SUSPENDED.
        return this.source;
    }
}
