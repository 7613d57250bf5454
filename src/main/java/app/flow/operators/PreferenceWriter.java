/*
 * Suspend lambda that ignores its RamadanDto argument and returns the value held by the
 * Result.Success given at construction. create builds a fresh instance around the same success and
 * does not store the argument. invokeSuspend rethrows a failed resume value, then returns getValue
 * without suspending.
 */
package app.flow.operators;

import kotlin.Unit;

import result.Result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import prayertime.dto.RamadanDto;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Result.Success value;

    public PreferenceWriter(Result.Success success, Continuation continuation) {
        super(2, continuation);
        this.value = success;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is not kept because the body reads only the captured success.
        return new PreferenceWriter(this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreferenceWriter) create((RamadanDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.value.getValue();
    }
}
