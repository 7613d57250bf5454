/*
 * Resume frame for PreferenceMapFlow.emit that can also hold a FlowCollector in L$0. On resumption
 * it stores the resume value in result and sets the top bit of state. It then re-enters emit on
 * the operator with a null value and this frame.
 */
package app.flow.operators;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowStepContinuation extends ContinuationImpl {
    public FlowCollector L$0;
    public final PreferenceMapFlow operator;
    public Object result;
    public int state;

    public FlowStepContinuation(PreferenceMapFlow preferenceMapFlow, Continuation continuation) {
        super(continuation);
        this.operator = preferenceMapFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.operator.emit(null, this);
    }
}
