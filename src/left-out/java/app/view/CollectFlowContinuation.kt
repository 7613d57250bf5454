package app.view

import async.TaskScope
import handlers.ForwardingCollector
import streams.EventStream

/**
 * Returns a suspend block that forwards every element of the stream into the target until
 * collection completes.
 */
fun CollectFlowInto(flow: EventStream, target: StateSink): suspend TaskScope.() -> Unit = {
    flow.collect(ForwardingCollector(target, 5))
}
