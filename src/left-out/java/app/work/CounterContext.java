/*
 * A coroutine context element that carries an interceptor and an atomic counter that starts at
 * zero. fold and getKey are answered here. get, minusKey and plus are handed to helpers in
 * ResultsKt, with this element as the first argument.
 */
package app.work;

import java.util.concurrent.atomic.AtomicInteger;

import app.functions.TwoArgFunction;

import coroutine.ContextElement;
import coroutine.ContextKey;
import coroutine.ContinuationInterceptor;
import coroutine.CoroutineContext;

import keys.ElementKey;

import runtime.ResultsKt;

public final class CounterContext
        implements ContextElement {

    public static final ElementKey KEY = new ElementKey(9);
    public final ContinuationInterceptor parent;
    /**
     * AtomicInteger lets threads change the count without a lock. Nothing in this class changes it
     * after the constructor sets it to zero.
     */
    public final AtomicInteger refCount;

    public CounterContext(ContinuationInterceptor interceptor) {
        this.parent = interceptor;
        this.refCount = new AtomicInteger(0);
    }

    @Override
    public final Object fold(Object initial, TwoArgFunction operation) {
        // The element has no children, so fold calls the operation once with the initial value and
        // this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ResultsKt.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return CounterContext.KEY;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return ResultsKt.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ResultsKt.plus(this, context);
    }
}
