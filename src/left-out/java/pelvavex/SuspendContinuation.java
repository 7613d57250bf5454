/*
 * Suspended frame for ClauseSelector.awaitSelection that holds a saved selector, the latest result
 * and a state label, and hands itself back to that method when resumed.
 */
package pelvavex;

import suspending.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public ClauseSelector savedSelector;
    public Object result;
    public int label;
    public final ClauseSelector owner;

    public SuspendContinuation(ClauseSelector owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is stored on the frame before awaitSelection is re-entered with it.
        this.result = result;
        // sign bit flags that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitSelection(this);
    }
}
