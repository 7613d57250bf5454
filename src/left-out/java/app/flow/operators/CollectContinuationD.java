/*
 * Resume frame for an emit call on a ListWrapperFlow. invokeSuspend saves the value it is resumed
 * with in result and sets the top bit of state. It then re-enters emit on the same collector,
 * passing a null value and this frame as the continuation.
 */
package app.flow.operators;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.velvevio.ListWrapperFlow;

public final class CollectContinuationD extends ContinuationImpl {
    public final ListWrapperFlow collector;
    public Object result;
    public int state;

    public CollectContinuationD(ListWrapperFlow listWrapperFlow, Continuation continuation) {
        super(continuation);
        this.collector = listWrapperFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
