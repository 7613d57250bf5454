/*
 * Dispatches collection on the integer kind fixed at construction and casts value to the type that
 * kind expects, so a value of another type makes collect throw ClassCastException. Kinds 0, 1 and
 * the fallback pass the caller's collector, wrapped, to a source flow, while kind 4 runs a block
 * against a wrapped collector.
 */
package app.velvevio

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lambdas.SharedLambda
import transforms.SuspendTransform

/**
 * A [Flow] whose behaviour is chosen by [kind]: 0, 1 and any unlisted kind forward a wrapped
 * source flow, 2 combines an array of flows, 3 emits [value] once and 4 runs [value] as a
 * collector block.
 */
class CombinedFlow(private val value: Any?, private val kind: Int) : Flow<Any?> {
    /**
     * Pairs a collector block with kind 4, so callers need not pass the number.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 4)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (value as GroupingFlow).collect(FlowCollectorWrapper(collector, 1))
            1 -> (value as MappedFlow).collect(FlowCollectorWrapper(collector, 2))
            2 -> {
                val flows = value as Array<Flow<Any?>>
                val block = r9.p_2(flows, SharedLambda(flows, 27), SuspendTransform(3, 2, null), collector, null)
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val coroutine = r9.r_2(continuation, continuation.context)
                    val result = d9.a_2.V(coroutine, coroutine, block)
                    // Returning COROUTINE_SUSPENDED suspends collect until the started work
                    // resumes the continuation; any other result means it finished at once.
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
            3 -> collector.emit(value)
            4 -> {
                val safeCollector = r9.v_2(collector, currentCoroutineContext())
                try {
                    (value as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs in finally so the wrapper is released even when the block throws.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> (value as q9.v_2).collect(FlowCollectorWrapper(collector, 9))
        }
    }
}
