/*
 * Collects the upstream through a wrapper chosen by variant: 0 sends values into a ValueCounter
 * built with the collector and transform, and any other value into a FlowEmitLambda.
 */
package app.flow2

import app.flow2.FlowEmitLambda
import app.support.ValueCounter

internal class TransformedFlow(
    val upstream: Flow,
    val transform: suspend (Any?) -> Any?,
    val variant: Int,
) : Flow {
    override suspend fun collect(collector: FlowEmitter) {
        when (variant) {
            0 -> {
                val safeCollector = ValueCounter(kotlin.jvm.internal.t_2(), collector, transform)
                upstream.collect(safeCollector)
            }
            else -> {
                upstream.collect(FlowEmitLambda(collector, transform))
            }
        }
    }
}
