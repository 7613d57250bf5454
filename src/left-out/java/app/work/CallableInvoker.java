/*
 * Wraps a plain Callable as a two-argument suspend lambda whose result is the callable's return
 * value. invoke builds a copy bound to the given continuation and returns whatever that copy's
 * invokeSuspend returns.
 */
package app.work;

import java.util.concurrent.Callable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.functions.TwoArgFunction;

import async.CoroutineScopeRef;

import coroutine.Continuation;

import lambdas.SuspendLambda;

import lang.Unit;

import runtime.ResultsKt;

public final class CallableInvoker
        extends SuspendLambda
        implements TwoArgFunction {

    public final Callable callable;

    public CallableInvoker(Callable callable, Continuation continuation) {
        super(2, continuation);
        this.callable = callable;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CallableInvoker(this.callable, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The callable's value is passed straight back here, unlike CallableContinuation, which
        // forwards it to another continuation and returns Unit.
        return ((CallableInvoker) this.create(((CoroutineScopeRef) scope), ((Continuation) continuation)))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultsKt.throwOnFailure(result);
            return this.callable.call();
        } catch (Throwable throwable) {
            // Callable.call() declares checked exceptions; pass them on unchecked
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked generic cast makes the compiler treat the throwable as unchecked. The cast is
     * erased at runtime, so the original exception is thrown unchanged and the declared
     * RuntimeException is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
