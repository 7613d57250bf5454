/*
 * Continuation for GroupCollector's suspending emit. It records the state label and the value
 * delivered on resume, and each resume re-enters the owner's emit with itself as the continuation.
 */
package app.velvevio;

import grouping.GroupCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupCollectContinuation extends ContinuationImpl {
    /**
     * State index that the owner's emit resumes from.
     */
    public int label;
    public final GroupCollector owner;
    public Object result;

    public GroupCollectContinuation(GroupCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit flags the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
