/*
 * Event target offering a suspending emit and a non-suspending offer.
 */
package app.list;

import T8.c_2;

public interface EventSink extends HasFlow {
    Object emit(FlowEmitter flowEmitter, c_2 continuation);

    boolean offer(FlowEmitter flowEmitter);
}
