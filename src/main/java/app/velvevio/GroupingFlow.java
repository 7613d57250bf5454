package app.velvevio;

import grouping.GroupCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.LinkedHashMap;

import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages;

/**
 * Collects upstream through a GroupCollector that shares the given groups map.
 */
public final class GroupingFlow implements Flow {
    public final Flow upstream;
    public final SuraRepository keySelector;
    public final ApplicationLanguages valueSelector;
    /**
     * This map is shared, not copied per collection, so repeated collects see earlier groups.
     */
    public final LinkedHashMap groups;

    public GroupingFlow(Flow upstream, SuraRepository keySelector, ApplicationLanguages valueSelector, LinkedHashMap groups) {
        this.upstream = upstream;
        this.keySelector = keySelector;
        this.valueSelector = valueSelector;
        this.groups = groups;
    }

    @Override
    public Object collect(FlowCollector emitter, Continuation continuation) {
        ApplicationLanguages valueSelector = this.valueSelector;
        LinkedHashMap groups = this.groups;
        SuraRepository keySelector = this.keySelector;
        // The trailing 1 picks the GroupCollector mode this flow needs.
        GroupCollector collector = new GroupCollector(emitter, keySelector, valueSelector, groups, 1);
        Object result = this.upstream.collect(collector, continuation);
        // COROUTINE_SUSPENDED must pass through unchanged; any completed result is normalised to
        // Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
