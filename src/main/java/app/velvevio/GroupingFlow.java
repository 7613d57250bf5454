/*
 * Flow that, on each collect, wraps the downstream collector in a new GroupCollector carrying the
 * repository, the language and the groups map, then collects the upstream into it.
 * COROUTINE_SUSPENDED is passed up unchanged, and any other completion becomes Unit.
 */
package app.velvevio;

import grouping.GroupCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.LinkedHashMap;

import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages;

public final class GroupingFlow implements Flow {
    public final Flow upstream;
    public final SuraRepository repository;
    public final ApplicationLanguages language;
    /**
     * A single map instance shared by every GroupCollector this flow creates, so anything one
     * collection leaves in it is still there for the next.
     */
    public final LinkedHashMap groups;

    public GroupingFlow(Flow upstream, SuraRepository repository, ApplicationLanguages language, LinkedHashMap groups) {
        this.upstream = upstream;
        this.repository = repository;
        this.language = language;
        this.groups = groups;
    }

    @Override
    public Object collect(FlowCollector emitter, Continuation continuation) {
        ApplicationLanguages language = this.language;
        LinkedHashMap groups = this.groups;
        SuraRepository repository = this.repository;
        GroupCollector collector = new GroupCollector(emitter, repository, language, groups, 1);
        Object result = this.upstream.collect(collector, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
