/*
 * Runs a TaskCallable inside a coroutine and passes its outcome to a CancellableContinuation, so
 * the suspended caller resumes with the call's value or with its failure. create builds a fresh
 * copy that shares the task and target continuation but is bound to a new coroutine continuation.
 * invoke builds that copy and runs it at once. invokeSuspend does the work without suspending and
 * returns Unit.
 */
package app.work;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import alarm.storage.TaskCallable;

import app.functions.TwoArgFunction;

import async.CancellableContinuation;
import async.CoroutineScopeRef;

import coroutine.Continuation;

import lambdas.SuspendLambda;

import lang.Unit;

import runtime.ResultsKt;

public final class CallableContinuation
        extends SuspendLambda
        implements TwoArgFunction {

    public final TaskCallable task;

    public final CancellableContinuation continuation;

    public CallableContinuation(TaskCallable task, CancellableContinuation cancellableContinuation, Continuation continuation) {
        // Arity 2 matches invoke, which takes the scope and the continuation.
        super(2, continuation);
        this.task = task;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CallableContinuation(this.task, this.continuation, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new instance, so the captured task and target continuation are shared
        // while every run gets its own coroutine continuation.
        CallableContinuation callableContinuation = (CallableContinuation) this.create(((CoroutineScopeRef) scope), ((Continuation) continuation));
        Unit unit = Unit.INSTANCE;
        callableContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CancellableContinuation cancellableContinuation = this.continuation;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultsKt.throwOnFailure(result);
        try {
            // Any throwable from call, checked or not, is wrapped as a failure result, so the
            // target continuation is resumed on both paths.
            cancellableContinuation.resumeWith(this.task.call());
        } catch (Throwable throwable) {
            cancellableContinuation.resumeWith(ResultsKt.createFailure(throwable));
        }
        return Unit.INSTANCE;
    }
}
