/*
 * Flow that routes each collection of its upstream through a new ListWrapperFlow wrapped around
 * the downstream collector, so upstream values reach the caller by way of that wrapper. The id
 * given at construction picks the wrapper's mode: id 0 gives mode 7, and every other id gives mode
 * 8. collect returns the suspension marker when the upstream collection suspends, and Unit when it
 * completes.
 */
package app.flow.operators;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.velvevio.ListWrapperFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EmitterFlow implements Flow {
    /**
     * Fixed at construction; only 0 has its own branch, and every other value takes the default
     * branch.
     */
    public final /* synthetic */ int $r8$classId;
    public final Flow upstream;

    public /* synthetic */ EmitterFlow(Flow flow, int i) {
        this.$r8$classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The class id selects the mode passed to the wrapping collector.
        switch (this.$r8$classId) {
            case 0:
                // A new wrapper is built on each collect call, so separate collections never share
                // one wrapper instance.
                ListWrapperFlow listWrapperFlow = new ListWrapperFlow(flowCollector, 7);
                Object collect = this.upstream.collect(listWrapperFlow, continuation);
                // Any result other than the suspension marker is replaced by Unit, so callers only
                // ever see the marker or Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            default:
                ListWrapperFlow listWrapperFlow2 = new ListWrapperFlow(flowCollector, 8);
                Object collect2 = this.upstream.collect(listWrapperFlow2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
        }
    }
}
