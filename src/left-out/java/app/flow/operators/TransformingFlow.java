/*
 * Flow that collects its upstream through a PreferenceMapFlow. That wrapper is built from the
 * downstream collector and the PrayerTimeRepository given at construction, so every upstream value
 * passes through it before reaching the caller. Id 0 builds the wrapper with mode 0, and every
 * other id builds it with mode 1. Each collect call makes a new wrapper and returns the suspension
 * marker if the upstream collection suspended, or Unit once it has finished.
 */
package app.flow.operators;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TransformingFlow implements Flow {
    public final /* synthetic */ int $r8$classId;
    public final Flow upstream;
    /**
     * The same repository instance is handed to every wrapper that this flow creates, across all
     * collect calls.
     */
    public final PrayerTimeRepository transform;

    public /* synthetic */ TransformingFlow(Flow flow, PrayerTimeRepository prayerTimeRepository, int i) {
        this.$r8$classId = i;
        this.upstream = flow;
        this.transform = prayerTimeRepository;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The class id selects the mode passed to the wrapping collector.
        switch (this.$r8$classId) {
            case 0:
                PreferenceMapFlow kVar = new PreferenceMapFlow(flowCollector, this.transform, 0);
                Object collect = this.upstream.collect(kVar, continuation);
                // Results other than the suspension marker collapse to Unit, so the caller gets
                // only the marker or Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            default:
                PreferenceMapFlow kVar2 = new PreferenceMapFlow(flowCollector, this.transform, 1);
                Object collect2 = this.upstream.collect(kVar2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
        }
    }
}
