/*
 * Flow adapter that, on each collect, wraps the downstream collector in a new MappingFlow built
 * from the shared MeasurementServices and this flow's kind. It then collects the upstream
 * CombinedFlow into that wrapper. The result is COROUTINE_SUSPENDED when the upstream suspends and
 * Unit otherwise.
 */
package app.flow;

import app.velvevio.CombinedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    /**
     * Chooses the MappingFlow variant: 0, 1 and 2 are passed on as they are, and every other
     * value, negative ones included, falls to the default branch and becomes 3.
     */
    public final int kind;
    public final CombinedFlow upstream;
    public final MeasurementServices services;

    public IndexedFlow(CombinedFlow upstream, MeasurementServices services, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.services = services;
    }

    @Override
    public Object collect(FlowCollector emitter, Continuation continuation) {
        switch (this.kind) {
            case 0:
                MappingFlow collector0 = new MappingFlow(emitter, this.services, 0);
                Object result0 = this.upstream.collect(collector0, continuation);
                // Returning the marker itself lets the caller suspend, and any other upstream
                // result is replaced by Unit.
                return result0 == CoroutineSingletons.COROUTINE_SUSPENDED ? result0 : Unit.INSTANCE;
            case 1:
                MappingFlow collector1 = new MappingFlow(emitter, this.services, 1);
                Object result1 = this.upstream.collect(collector1, continuation);
                return result1 == CoroutineSingletons.COROUTINE_SUSPENDED ? result1 : Unit.INSTANCE;
            case 2:
                MappingFlow collector2 = new MappingFlow(emitter, this.services, 2);
                Object result2 = this.upstream.collect(collector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            default:
                MappingFlow collector3 = new MappingFlow(emitter, this.services, 3);
                Object result3 = this.upstream.collect(collector3, continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
        }
    }
}
