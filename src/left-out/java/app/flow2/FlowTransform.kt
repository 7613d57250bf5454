/*
 * Wraps an upstream flow in one of two collection behaviours, and the argument order of the
 * constructor picks which one. In variant 0 the transform runs once against a TransformedEmitter
 * bound to the collector and the current coroutine context. Only after it returns does the
 * upstream collect straight into the collector. In any other variant, each upstream value passes
 * through a FlowEmitLambda that wraps the transform and the collector.
 */
package app.flow2

import app.flow2.FlowEmitLambda
import app.flowinternal.TransformedEmitter
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.checkOwnership

internal class FlowTransform : Flow {
    val variant: Int
    val transform: suspend (Any?) -> Any?
    val upstream: Flow

    /**
     * Passing the transform first gives variant 0, and passing the upstream first gives variant 1.
     */
    constructor(transform: suspend (Any?) -> Any?, upstream: Flow) {
        variant = 0
        this.transform = transform
        this.upstream = upstream
    }

    constructor(upstream: Flow, transform: suspend (Any?) -> Any?) {
        variant = 1
        this.upstream = upstream
        this.transform = transform
    }

    override suspend fun collect(collector: FlowEmitter) {
        when (variant) {
            0 -> {
                // the action runs on a checked emitter before the upstream reaches the collector
                val emitter = TransformedEmitter(collector, coroutineContext)
                try {
                    transform(emitter)
                } finally {
                    // This sits in finally, so the emitter is released even when the transform
                    // throws; in that case the exception propagates and the upstream is never
                    // collected.
                    emitter.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            else -> {
                val flowCollector = FlowEmitLambda(8, transform, collector)
                try {
                    upstream.collect(flowCollector)
                } catch (e: AbortFlowException) {
                    // only an abort raised by this collector ends the collection quietly
                    e.checkOwnership(owner = flowCollector)
                }
            }
        }
    }
}
