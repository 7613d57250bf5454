/*
 * ClauseSelector built on the given continuation's context, which keeps a PendingContinuation made
 * from 1 and the continuation as passed through b_2.L.
 */
package pelvavex;

import coroutines.Continuation;
import pending.PendingContinuation;

public final class SuspendingCallAdapter extends ClauseSelector {
    public final PendingContinuation delegate;

    public SuspendingCallAdapter(Continuation continuation) {
        super(continuation.getContext());
        this.delegate = new PendingContinuation(1, com.google.android.play.core.appupdate.b_2.L(continuation));
    }
}
