/*
 * Flow that works in one of two ways chosen by kind. For kinds 0 and 1 it wraps the downstream
 * collector in an ItemConverterFlow holding the SuraRepository and transform, then collects the
 * CombinedFlow upstream into it. For any other kind, which the second constructor fixes at 2, it
 * hands both flows and the suspend transform to a collector run on the caller's coroutine context.
 * The caller gets COROUTINE_SUSPENDED while work is pending and Unit once it finishes.
 */
package app.velvevio;

import app.functions.ThreeArgFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombineFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    /**
     * Typed as Object because its meaning depends on kind: a SuraRepository for kinds 0 and 1, and
     * a Flow for kind 2.
     */
    public final Object other;
    /**
     * Likewise, this is an a_2 instance for kinds 0 and 1, or a SuspendLambda implementing
     * ThreeArgFunction for kind 2.
     */
    public final Object transform;

    public CombineFlow(CombinedFlow upstream, SuraRepository other, androidx.appcompat.app.a_2 transform, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.other = other;
        this.transform = transform;
    }

    @Override
    public Object collect(FlowCollector emitter, Continuation continuation) {
        Object companion = Unit.INSTANCE;
        Object instance = this.transform;
        Object flowOther = this.other;
        Flow flow = this.upstream;

        switch (this.kind) {
            case 0:
            case 1:
                ItemConverterFlow collector = new ItemConverterFlow(emitter, (SuraRepository) flowOther, (androidx.appcompat.app.a_2) instance, this.kind);
                Object result = ((CombinedFlow) flow).collect(collector, continuation);

                return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : companion;

            default:
                // Combines the upstream flow with the other flow through the transform lambda
                Flow[] flows = {flow, (Flow) flowOther};
                app.flow2.L_2 defaults = app.flow2.L_2.b;
                q9.z_2 emitLambda = new q9.z_2((ThreeArgFunction) (SuspendLambda) instance, null);
                r9.p_2 combineCollector = new r9.p_2(flows, defaults, emitLambda, emitter, null);

                r9.r_2 scopeCoroutine = new r9.r_2(continuation, continuation.getContext());
                Object collectResult = d9.a_2.V(scopeCoroutine, scopeCoroutine, combineCollector);

                boolean isSuspended = (collectResult == CoroutineSingletons.COROUTINE_SUSPENDED);
                return isSuspended ? collectResult : companion;
        }
    }

    public CombineFlow(Flow upstream, Flow other, ThreeArgFunction transform) {
        this.kind = 2;
        this.upstream = upstream;
        this.other = other;
        // Because of this cast, a ThreeArgFunction that is not a SuspendLambda fails here with
        // ClassCastException, not later at collect time.
        this.transform = (SuspendLambda) transform;
    }
}
