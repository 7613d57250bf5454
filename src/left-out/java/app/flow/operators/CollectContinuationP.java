/*
 * Resume frame for PreferenceMapFlow.emit. On resumption it keeps the resume value in result and
 * sets the top bit of state. It then calls emit on the wrapped flow again with null and itself.
 */
package app.flow.operators;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CollectContinuationP extends ContinuationImpl {
    public final PreferenceMapFlow wrapped;
    public Object result;
    public int state;

    public CollectContinuationP(PreferenceMapFlow kVar, Continuation continuation) {
        super(continuation);
        this.wrapped = kVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.wrapped.emit(null, this);
    }
}
